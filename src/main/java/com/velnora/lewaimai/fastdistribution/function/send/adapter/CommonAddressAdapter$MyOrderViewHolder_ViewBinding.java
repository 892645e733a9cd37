/*
 * Binds the five view fields of CommonAddressAdapter.MyOrderViewHolder, including the collect star
 * iv_collect, to views found by id in one row, and nulls them in unbind. Each lookup is required,
 * so a row layout lacking any of these ids fails while the holder is being constructed. The quoted
 * field name appears in that failure's message.
 */
package com.velnora.lewaimai.fastdistribution.function.send.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;

public class CommonAddressAdapter$MyOrderViewHolder_ViewBinding implements Unbinder {
  private CommonAddressAdapter.MyOrderViewHolder target;

  public CommonAddressAdapter$MyOrderViewHolder_ViewBinding(CommonAddressAdapter.MyOrderViewHolder target,
      View source) {
    this.target = target;

    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.view_jiange = Utils.findRequiredView(source, R.id.view_jiange, "field 'view_jiange'");
  }

  @Override
  public void unbind() {
    CommonAddressAdapter.MyOrderViewHolder target = this.target;
    // Nulling target before clearing means a repeated unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_collect = null;
    target.root = null;
    target.tv_address = null;
    target.tv_name = null;
    target.view_jiange = null;
  }
}
