/*
 * Each required view is looked up by id in the source view and stored in ChargeIngActivity's
 * fields. The tv_back view is also kept here so unbind can detach its debounced listener. unbind
 * nulls the activity's fields and can run only once.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Binds ChargeIngActivity's views and sends tv_back clicks to its onClick.
 */
public class ChargeIngActivity_ViewBinding implements Unbinder {
	private ChargeIngActivity target;

	private View tvBackView;

	/**
	 * The one-argument form searches the window's decor view, so it only works after the
	 * activity's content view has been set.
	 */
	public ChargeIngActivity_ViewBinding(ChargeIngActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Utils.findRequiredViewAsType throws when an id is missing from source or has another type;
	 * the quoted text names the field in that error.
	 */
	public ChargeIngActivity_ViewBinding(final ChargeIngActivity target, View source) {
		this.target = target;

		View view;
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
		target.iv_info = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'iv_info'", ImageView.class);
		target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
		target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
		// tv_back is looked up once and serves as both the field and the click source.
		view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
		target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
		// tvBackView is kept because unbind clears the activity's fields first but must still
		// reach this view to remove its listener.
		tvBackView = view;
		// The debouncing listener drops a second click that arrives before the first has been
		// handled, so a double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.paying = Utils.findRequiredViewAsType(source, R.id.paying, "field 'paying'", LinearLayout.class);
		target.webAgreement = Utils.findRequiredViewAsType(source, R.id.web_agreement, "field 'webAgreement'", WebView.class);
	}

	@Override
	public void unbind() {
		// target is read and nulled before anything else, so a second unbind throws instead of
		// clearing the fields again.
		ChargeIngActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
		target.ll_root = null;
		target.iv_info = null;
		target.tv_status = null;
		target.tv_info = null;
		target.tv_back = null;
		target.paying = null;
		target.webAgreement = null;

		// Removing the listener drops the view's reference, through the anonymous listener, back
		// to the activity.
		tvBackView.setOnClickListener(null);
		tvBackView = null;
	}
}
