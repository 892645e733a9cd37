/*
 * Looks up each view that an order card holder needs from the inflated row and stores it in the
 * holder's fields. On unbind it nulls those fields so the holder keeps no views. The constructor
 * runs first, and unbind works a single time.
 */
package com.velnora.lewaimai.fastdistribution.function.order.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;

public class OrderAdapter$MyOrderViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.MyOrderViewHolder target;

  public OrderAdapter$MyOrderViewHolder_ViewBinding(OrderAdapter.MyOrderViewHolder target,
      View source) {
    // Kept so unbind can reach the holder later; whether it is null also marks whether the
    // bindings are still live.
    this.target = target;

    // If an id is missing from source, each lookup throws an exception that names the field. The
    // typed lookups also check the view's class, so a layout change fails here rather than as a
    // later null.
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_serial_no = Utils.findRequiredViewAsType(source, R.id.tv_serial_no, "field 'tv_serial_no'", TextView.class);
    target.ll_goods_menu = Utils.findRequiredViewAsType(source, R.id.ll_goods_menu, "field 'll_goods_menu'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_ignore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'tv_ignore'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_connect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    target.tv_want = Utils.findRequiredViewAsType(source, R.id.tv_want, "field 'tv_want'", TextView.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.MyOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.iv_logo = null;
    target.root = null;
    target.tv_time = null;
    target.tv_serial_no = null;
    target.ll_goods_menu = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_ignore = null;
    target.tv_send = null;
    target.tv_cancel = null;
    target.tv_connect = null;
    target.tv_want = null;
    target.ll_button = null;
  }
}
