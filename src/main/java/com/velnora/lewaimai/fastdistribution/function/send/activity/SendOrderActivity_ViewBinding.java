/*
 * Finds SendOrderActivity's views by id under a root view, stores all 41 in the activity's fields
 * and attaches a debounced listener to 19 of them. Each listener forwards the clicked view to the
 * activity's one onClick. The 19 clickable views are also kept here, in private fields, only so
 * unbind can detach their listeners later. unbind runs once: it drops the target, nulls all 41
 * activity fields and then clears and forgets each listener.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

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
 * Binds SendOrderActivity's views and sends the clicks of its @OnClick ids to its onClick. Each id
 * must exist in activity_send_order, or the find calls throw.
 */
public class SendOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a second unbind fail.
   */
  private SendOrderActivity target;

  /**
   * One entry per clickable id, each the same View object stored in the matching activity field.
   */
  private View viewTvCommon;
  private View viewIvMeituan;
  private View viewIvEleme;
  private View viewIvLewaimai;
  private View viewIvOther;
  private View viewIvClose;
  private View viewLlChooseGoods;
  private View viewIvDelete;
  private View viewIvAdd;
  private View viewLlSendAddress;
  private View viewLlReceiveAddress;
  private View viewTvSend;
  private View viewLlChooseTime;
  private View viewLlSerial;
  private View viewLlPrice;
  private View viewTvPricePro;
  private View viewTvCancel;
  private View viewLlOutside;
  private View viewLlSerialInfo;

  /**
   * The decor view is the search root, so the layout must be set before this runs.
   */
  public SendOrderActivity_ViewBinding(SendOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is independent, but the first missing id or mistyped view throws and leaves every
   * earlier field and listener in place.
   */
  public SendOrderActivity_ViewBinding(final SendOrderActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar is looked up under the id toolBar, with a capital B, so the layout must use that
    // exact id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", CustomToolbar.class);
    // Clickable views are found as a plain View first, then cast, so the one object can be both
    // stored in the activity and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_common, "field 'tv_common' and method 'onClick'");
    target.tv_common = Utils.castView(view, R.id.tv_common, "field 'tv_common'", TextView.class);
    viewTvCommon = view;
    // The listener captures the final target parameter, so it keeps the activity reachable from
    // the view until unbind replaces it with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four TextViews are only stored, with no listener; unbind nulls them with the rest.
    target.tv_send_address = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tv_send_address'", TextView.class);
    target.tv_send_name = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tv_send_name'", TextView.class);
    target.tv_receive_address = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'", TextView.class);
    target.tv_receive_name = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tv_receive_name'", TextView.class);
    // The next five ImageViews each get their own listener, and all of them reach the same
    // onClick, which must branch on the view id.
    view = Utils.findRequiredView(source, R.id.iv_meituan, "field 'iv_meituan' and method 'onClick'");
    target.iv_meituan = Utils.castView(view, R.id.iv_meituan, "field 'iv_meituan'", ImageView.class);
    viewIvMeituan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eleme, "field 'iv_eleme' and method 'onClick'");
    target.iv_eleme = Utils.castView(view, R.id.iv_eleme, "field 'iv_eleme'", ImageView.class);
    viewIvEleme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lewaimai, "field 'iv_lewaimai' and method 'onClick'");
    target.iv_lewaimai = Utils.castView(view, R.id.iv_lewaimai, "field 'iv_lewaimai'", ImageView.class);
    viewIvLewaimai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other, "field 'iv_other' and method 'onClick'");
    target.iv_other = Utils.castView(view, R.id.iv_other, "field 'iv_other'", ImageView.class);
    viewIvOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close is a clickable ImageView, unlike iv_top further down, which is only stored.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_serial is clickable while et_serial, bound just after it, is only stored.
    view = Utils.findRequiredView(source, R.id.ll_serial, "field 'll_serial' and method 'onClick'");
    target.ll_serial = Utils.castView(view, R.id.ll_serial, "field 'll_serial'", LinearLayout.class);
    viewLlSerial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_serial = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'et_serial'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Like the other LinearLayout rows here, ll_choose_time is cast to LinearLayout, so the layout
    // must declare that type or a subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'll_choose_time' and method 'onClick'");
    target.ll_choose_time = Utils.castView(view, R.id.ll_choose_time, "field 'll_choose_time'", LinearLayout.class);
    viewLlChooseTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    // tv_goods is stored without a listener, and ll_choose_goods after it forwards clicks.
    view = Utils.findRequiredView(source, R.id.ll_choose_goods, "field 'll_choose_goods' and method 'onClick'");
    target.ll_choose_goods = Utils.castView(view, R.id.ll_choose_goods, "field 'll_choose_goods'", LinearLayout.class);
    viewLlChooseGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_memo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'et_memo'", EditText.class);
    // iv_delete and iv_add are separate click targets, and et_tips between them is only stored.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_tips = Utils.findRequiredViewAsType(source, R.id.et_tips, "field 'et_tips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    // et_serial_info is cast to TextView, so an EditText or any other TextView subclass in the
    // layout satisfies it.
    target.et_serial_info = Utils.findRequiredViewAsType(source, R.id.et_serial_info, "field 'et_serial_info'", TextView.class);
    // ll_serial_info is bound here but its click view is cleared last in unbind; the clearing
    // order does not matter since each entry is independent.
    view = Utils.findRequiredView(source, R.id.ll_serial_info, "field 'll_serial_info' and method 'onClick'");
    target.ll_serial_info = Utils.castView(view, R.id.ll_serial_info, "field 'll_serial_info'", LinearLayout.class);
    viewLlSerialInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_send_address and ll_receive_address are cast to LinearLayout and forward clicks; the four
    // address TextViews found earlier are separate fields.
    view = Utils.findRequiredView(source, R.id.ll_send_address, "field 'll_send_address' and method 'onClick'");
    target.ll_send_address = Utils.castView(view, R.id.ll_send_address, "field 'll_send_address'", LinearLayout.class);
    viewLlSendAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_address, "field 'll_receive_address' and method 'onClick'");
    target.ll_receive_address = Utils.castView(view, R.id.ll_receive_address, "field 'll_receive_address'", LinearLayout.class);
    viewLlReceiveAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_send is one of four TextViews given a listener, with tv_common, tv_price_pro and
    // tv_cancel.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_price is clickable, while the price views that follow, ll_price_to_show through tv_price,
    // are only stored.
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'll_price' and method 'onClick'");
    target.ll_price = Utils.castView(view, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    viewLlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eight views from ll_price_to_show to tv_price use findRequiredViewAsType, which finds
    // and casts in one step since no listener needs the raw View.
    target.ll_price_to_show = Utils.findRequiredViewAsType(source, R.id.ll_price_to_show, "field 'll_price_to_show'", LinearLayout.class);
    target.ll_price_dialog = Utils.findRequiredViewAsType(source, R.id.ll_price_dialog, "field 'll_price_dialog'", LinearLayout.class);
    target.tv_basic_price = Utils.findRequiredViewAsType(source, R.id.tv_basic_price, "field 'tv_basic_price'", TextView.class);
    target.ll_special = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'll_special'", LinearLayout.class);
    target.ll_tips_fee = Utils.findRequiredViewAsType(source, R.id.ll_tips_fee, "field 'll_tips_fee'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_weigh = Utils.findRequiredViewAsType(source, R.id.tv_weigh, "field 'tv_weigh'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price_pro, "field 'tv_price_pro' and method 'onClick'");
    target.tv_price_pro = Utils.castView(view, R.id.tv_price_pro, "field 'tv_price_pro'", TextView.class);
    viewTvPricePro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_outside gets a listener like any button, so a click anywhere on it reaches onClick with
    // its id.
    view = Utils.findRequiredView(source, R.id.ll_outside, "field 'll_outside' and method 'onClick'");
    target.ll_outside = Utils.castView(view, R.id.ll_outside, "field 'll_outside'", LinearLayout.class);
    viewLlOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_distance is the last lookup; once it succeeds every required id has been found and the
    // activity is fully bound.
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first means a repeat call throws before
    // touching anything.
    SendOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object lives
    // on; any later use of them in the activity would throw a NullPointerException.
    target.mToolbar = null;
    target.tv_common = null;
    target.tv_send_address = null;
    target.tv_send_name = null;
    target.tv_receive_address = null;
    target.tv_receive_name = null;
    target.iv_meituan = null;
    target.iv_eleme = null;
    target.iv_lewaimai = null;
    target.iv_other = null;
    target.iv_close = null;
    target.ll_serial = null;
    target.et_serial = null;
    target.tv_time = null;
    target.ll_choose_time = null;
    target.tv_goods = null;
    target.ll_choose_goods = null;
    target.et_memo = null;
    target.iv_delete = null;
    target.et_tips = null;
    target.iv_add = null;
    target.ll_root = null;
    target.et_serial_info = null;
    target.ll_serial_info = null;
    target.ll_send_address = null;
    target.ll_receive_address = null;
    target.tv_send = null;
    target.ll_price = null;
    target.ll_price_to_show = null;
    target.ll_price_dialog = null;
    target.tv_basic_price = null;
    target.ll_special = null;
    target.ll_tips_fee = null;
    target.tv_tips = null;
    target.tv_weigh = null;
    target.tv_price = null;
    target.tv_price_pro = null;
    target.iv_top = null;
    target.tv_cancel = null;
    target.ll_outside = null;
    target.tv_distance = null;

    // Each stored click view loses its listener, which breaks the reference from the view back to
    // the activity, and then the field is dropped.
    viewTvCommon.setOnClickListener(null);
    viewTvCommon = null;
    viewIvMeituan.setOnClickListener(null);
    viewIvMeituan = null;
    viewIvEleme.setOnClickListener(null);
    viewIvEleme = null;
    viewIvLewaimai.setOnClickListener(null);
    viewIvLewaimai = null;
    viewIvOther.setOnClickListener(null);
    viewIvOther = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLlChooseGoods.setOnClickListener(null);
    viewLlChooseGoods = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewLlSendAddress.setOnClickListener(null);
    viewLlSendAddress = null;
    viewLlReceiveAddress.setOnClickListener(null);
    viewLlReceiveAddress = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewLlChooseTime.setOnClickListener(null);
    viewLlChooseTime = null;
    viewLlSerial.setOnClickListener(null);
    viewLlSerial = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewTvPricePro.setOnClickListener(null);
    viewTvPricePro = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLlOutside.setOnClickListener(null);
    viewLlOutside = null;
    viewLlSerialInfo.setOnClickListener(null);
    viewLlSerialInfo = null;
  }
}
