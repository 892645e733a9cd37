/*
 * Fills ChargeActivity's fields from its layout and wires nine clickable views to its single
 * onClick, which tells them apart by view id. A view that is both a field and clickable is found
 * once with findRequiredView, cast with castView, and kept privately so unbind can detach it.
 * Views needed only as fields use findRequiredViewAsType. unbind nulls seventeen fields, detaches
 * nine listeners, and may run only once.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Binds ChargeActivity's views and sends clicks on the two channel rows, the six amount buttons
 * and the pay button to its onClick.
 */
public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;
  /**
   * Kept only so unbind can detach the listener; the castView result goes to the activity field
   * instead.
   */
  private View llWeixinClickView;
  private View llAlipayClickView;
  private View tvChargeClickView;
  private View tv1ClickView;
  private View tv2ClickView;
  private View tv3ClickView;
  private View tv4ClickView;
  private View tv5ClickView;
  private View tv6ClickView;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous listeners below can call its onClick.
   */
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The description names both the field and the method, and it is shown in the exception if
    // ll_weixin is missing.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'onClick'");
    // castView throws when the found view is not a LinearLayout, and the message reports the field
    // name.
    target.ll_weixin = Utils.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    llWeixinClickView = view;
    // Like every listener here, it forwards to the same onClick; the chosen channel is read from
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icons beside each channel are fields only and take no clicks.
    target.iv_weixin_pay = Utils.findRequiredViewAsType(source, R.id.iv_weixin_pay, "field 'iv_weixin_pay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'onClick'");
    target.ll_alipay = Utils.castView(view, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    llAlipayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tv_charge' and method 'onClick'");
    target.tv_charge = Utils.castView(view, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    tvChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The amount field takes typed input and has no click binding.
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    // tv_1 through tv_6 repeat the channel-row pattern: one lookup, a cast, a stored view and a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv_1' and method 'onClick'");
    target.tv_1 = Utils.castView(view, R.id.tv_1, "field 'tv_1'", TextView.class);
    tv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv_2' and method 'onClick'");
    target.tv_2 = Utils.castView(view, R.id.tv_2, "field 'tv_2'", TextView.class);
    tv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv_3' and method 'onClick'");
    target.tv_3 = Utils.castView(view, R.id.tv_3, "field 'tv_3'", TextView.class);
    tv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv_4' and method 'onClick'");
    target.tv_4 = Utils.castView(view, R.id.tv_4, "field 'tv_4'", TextView.class);
    tv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv_5' and method 'onClick'");
    target.tv_5 = Utils.castView(view, R.id.tv_5, "field 'tv_5'", TextView.class);
    tv5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv_6' and method 'onClick'");
    target.tv_6 = Utils.castView(view, R.id.tv_6, "field 'tv_6'", TextView.class);
    tv6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three rows and the root layout are held only as fields, with no listeners.
    target.ll_row_1 = Utils.findRequiredViewAsType(source, R.id.ll_row_1, "field 'll_row_1'", LinearLayout.class);
    target.ll_row_2 = Utils.findRequiredViewAsType(source, R.id.ll_row_2, "field 'll_row_2'", LinearLayout.class);
    target.ll_row_3 = Utils.findRequiredViewAsType(source, R.id.ll_row_3, "field 'll_row_3'", LinearLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the fields can still be cleared after this.target is
    // nulled.
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.mToolbar = null;
    target.ll_weixin = null;
    target.iv_weixin_pay = null;
    target.ll_alipay = null;
    target.iv_alipay = null;
    target.tv_charge = null;
    target.et_money = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.ll_row_1 = null;
    target.ll_row_2 = null;
    target.ll_row_3 = null;
    target.ll_root = null;

    // Each stored click view has its listener removed before the reference is dropped, so the
    // layout no longer calls back into the activity.
    llWeixinClickView.setOnClickListener(null);
    llWeixinClickView = null;
    llAlipayClickView.setOnClickListener(null);
    llAlipayClickView = null;
    tvChargeClickView.setOnClickListener(null);
    tvChargeClickView = null;
    tv1ClickView.setOnClickListener(null);
    tv1ClickView = null;
    tv2ClickView.setOnClickListener(null);
    tv2ClickView = null;
    tv3ClickView.setOnClickListener(null);
    tv3ClickView = null;
    tv4ClickView.setOnClickListener(null);
    tv4ClickView = null;
    tv5ClickView.setOnClickListener(null);
    tv5ClickView = null;
    tv6ClickView.setOnClickListener(null);
    tv6ClickView = null;
  }
}
