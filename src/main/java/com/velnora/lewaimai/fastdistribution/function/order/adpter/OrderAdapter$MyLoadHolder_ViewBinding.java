/*
 * Wires the one load label of an OrderAdapter.MyLoadHolder to its view in the row and clears that
 * reference on unbind. Unbind works a single time, and a second call throws IllegalStateException.
 */
package com.velnora.lewaimai.fastdistribution.function.order.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;

public class OrderAdapter$MyLoadHolder_ViewBinding implements Unbinder {
  private OrderAdapter.MyLoadHolder target;

  public OrderAdapter$MyLoadHolder_ViewBinding(OrderAdapter.MyLoadHolder target, View source) {
    this.target = target;

    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.MyLoadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_load = null;
  }
}
