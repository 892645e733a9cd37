/*
 * Binds OrderPayActivity's view fields by id and routes clicks on the balance, WeChat, Alipay,
 * recharge and pay views to its onClick. It uses ButterKnife's Utils lookups, which throw if a
 * required view is missing or has the wrong type. The one-argument constructor binds against the
 * activity window's decor view. unbind nulls each bound field and removes the five click
 * listeners. It may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  private View balanceClickView;
  private View weixinClickView;
  private View alipayClickView;
  private View goChargeClickView;
  private View payClickView;

  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // Each clickable view is looked up once, cast for its field, and given a
    // DebouncingOnClickListener that forwards to target.onClick; the debouncing suppresses rapid
    // repeated clicks.
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onClick'");
    target.ll_balance = Utils.castView(view, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
    balanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so the switch in onClick chooses the action by its id.
        target.onClick(p0);
      }
    });
    target.iv_balance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'iv_balance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'onClick'");
    target.ll_weixin = Utils.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    weixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'onClick'");
    target.ll_alipay = Utils.castView(view, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    alipayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_charge, "field 'tv_go_charge' and method 'onClick'");
    target.tv_go_charge = Utils.castView(view, R.id.tv_go_charge, "field 'tv_go_charge'", TextView.class);
    goChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_money = null;
    target.ll_balance = null;
    target.iv_balance = null;
    target.ll_weixin = null;
    target.iv_weixin = null;
    target.ll_alipay = null;
    target.iv_alipay = null;
    target.tv_go_charge = null;
    target.tv_pay = null;
    target.tv_balance = null;
    target.ll_root = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    balanceClickView.setOnClickListener(null);
    balanceClickView = null;
    weixinClickView.setOnClickListener(null);
    weixinClickView = null;
    alipayClickView.setOnClickListener(null);
    alipayClickView = null;
    goChargeClickView.setOnClickListener(null);
    goChargeClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
