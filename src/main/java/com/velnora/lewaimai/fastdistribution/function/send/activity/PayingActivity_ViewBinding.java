/*
 * Connects PayingActivity's nine view fields to the views in its layout and routes tv_back clicks
 * to PayingActivity.onClick. The one-argument constructor searches the window's decor view, so it
 * must run after setContentView. unbind reverses the work and can be called only once.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class PayingActivity_ViewBinding implements Unbinder {
	private PayingActivity target;

	private View tvBackView;

	/**
	 * Uses the whole window as the search root.
	 */
	public PayingActivity_ViewBinding(PayingActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each findRequired call throws IllegalStateException naming the field if the id is missing or
	 * the view has the wrong type, so a layout lacking any of these ids fails at bind time.
	 */
	public PayingActivity_ViewBinding(final PayingActivity target, View source) {
		this.target = target;

		View view;
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
		target.iv_info = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'iv_info'", ImageView.class);
		target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
		target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
		target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
		// Kept so that unbind can still detach the listener after the activity's fields are
		// cleared.
		tvBackView = view;
		// Debounced, so a rapid second tap is dropped instead of calling onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.paying = Utils.findRequiredViewAsType(source, R.id.paying, "field 'paying'", LinearLayout.class);
		target.webAgreement = Utils.findRequiredViewAsType(source, R.id.web_agreement, "field 'webAgreement'", WebView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
	}

	/**
	 * A second call throws because target is already null; after the first call, every bound field
	 * on the activity is null.
	 */
	@Override
	public void unbind() {
		PayingActivity target = this.target;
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
		target.progressBar = null;

		tvBackView.setOnClickListener(null);
		tvBackView = null;
	}
}
