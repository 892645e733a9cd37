/*
 * Binds the seven view fields of BalanceDetailAdapter.MyOrderViewHolder to views found by id under
 * a given root, and clears them again. The constructor does every lookup at once and fails fast
 * when a required id is absent or has the wrong type. unbind reverses it and may run only once per
 * instance.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;

public class BalanceDetailAdapter$MyOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and a null value marks the binding as cleared.
   */
  private BalanceDetailAdapter.MyOrderViewHolder target;

  public BalanceDetailAdapter$MyOrderViewHolder_ViewBinding(BalanceDetailAdapter.MyOrderViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw with the quoted field description if the id is not in source's
    // hierarchy; the AsType form also casts the found view to the given widget class.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.restaurant_number = Utils.findRequiredViewAsType(source, R.id.restaurant_number, "field 'restaurant_number'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.view_jiange = Utils.findRequiredView(source, R.id.view_jiange, "field 'view_jiange'");
    target.ll_no_more = Utils.findRequiredViewAsType(source, R.id.ll_no_more, "field 'll_no_more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BalanceDetailAdapter.MyOrderViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tv_time = null;
    target.tv_from = null;
    target.restaurant_number = null;
    target.tv_money = null;
    target.view_jiange = null;
    target.ll_no_more = null;
  }
}
