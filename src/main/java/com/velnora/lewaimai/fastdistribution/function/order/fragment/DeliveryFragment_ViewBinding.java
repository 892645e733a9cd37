/*
 * Binds DeliveryFragment's annotated fields. The constructor looks up each required view by id in
 * source, casts it to the field's type and assigns it. unbind nulls those fields and drops the
 * target.
 */
package com.velnora.lewaimai.fastdistribution.function.order.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnora.lewaimai.fastdistribution.R;

public class DeliveryFragment_ViewBinding implements Unbinder {
  private DeliveryFragment target;

  public DeliveryFragment_ViewBinding(DeliveryFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.tv_empty_des = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tv_empty_des'", TextView.class);
    target.tv_empty_order = Utils.findRequiredViewAsType(source, R.id.tv_empty_order, "field 'tv_empty_order'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryFragment target = this.target;
    // Clearing target makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ll_empty = null;
    target.tv_empty_des = null;
    target.tv_empty_order = null;
  }
}
