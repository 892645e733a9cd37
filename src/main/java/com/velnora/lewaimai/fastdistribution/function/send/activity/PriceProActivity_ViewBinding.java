/*
 * Assigns PriceProActivity's seven view fields from its layout by id. There are no click handlers,
 * so unbind only has to clear those fields.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class PriceProActivity_ViewBinding implements Unbinder {
	private PriceProActivity target;

	/**
	 * Searches the window's decor view, so setContentView must already have run.
	 */
	public PriceProActivity_ViewBinding(PriceProActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Throws IllegalStateException naming the field when an id is missing or has the wrong type,
	 * so the layout must keep all seven ids.
	 */
	public PriceProActivity_ViewBinding(PriceProActivity target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
		target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
		target.tv_weigh = Utils.findRequiredViewAsType(source, R.id.tv_weigh, "field 'tv_weigh'", TextView.class);
		target.ll_weigh = Utils.findRequiredViewAsType(source, R.id.ll_weigh, "field 'll_weigh'", LinearLayout.class);
		target.tv_special = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tv_special'", TextView.class);
		target.ll_special = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'll_special'", LinearLayout.class);
	}

	/**
	 * Can be called only once; a second call throws because target was cleared, and afterwards all
	 * seven fields are null.
	 */
	@Override
	public void unbind() {
		PriceProActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
		target.tv_distance = null;
		target.ll_distance = null;
		target.tv_weigh = null;
		target.ll_weigh = null;
		target.tv_special = null;
		target.ll_special = null;
	}
}
