/*
 * Fills CancelFragment's five view fields by looking up their ids in the given root view, and sets
 * them back to null on unbind. The constructor does all lookups at once, and a second unbind
 * throws.
 */
package com.velnora.lewaimai.fastdistribution.function.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnora.lewaimai.fastdistribution.R;

public class CancelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks that the bindings were cleared.
   */
  private CancelFragment target;

  @UiThread
  public CancelFragment_ViewBinding(CancelFragment target, View source) {
    this.target = target;

    // The required lookups use the quoted field names in their error message when a view id is
    // missing or has the wrong type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.tv_empty_des = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tv_empty_des'", TextView.class);
    target.tv_empty_order = Utils.findRequiredViewAsType(source, R.id.tv_empty_order, "field 'tv_empty_order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelFragment target = this.target;
    // Guards against unbinding twice, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ll_empty = null;
    target.tv_empty_des = null;
    target.tv_empty_order = null;
  }
}
