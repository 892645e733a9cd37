/*
 * Connects OrderDetailActivity's fields to the views of its layout and sends clicks on four action
 * views to the activity's one onClick method. The constructor looks up each view by id under the
 * given root, checks its type and stores it in the matching field. The four clickable views are
 * also kept in this object. unbind clears the target, nulls every field and detaches the click
 * listeners from the kept views, and a second call throws.
 */
package com.velnora.lewaimai.fastdistribution.function.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here means the bindings were already
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners after it has nulled the activity's own
   * fields.
   */
  private View tvIgnoreView;
  private View tvSendView;
  private View tvCancelView;
  private View tvConnectView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the result of findRequiredView while the field is
    // cast and the listener is attached.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_serial_no = Utils.findRequiredViewAsType(source, R.id.tv_serial_no, "field 'tv_serial_no'", TextView.class);
    target.ll_goods_menu = Utils.findRequiredViewAsType(source, R.id.ll_goods_menu, "field 'll_goods_menu'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_delivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'll_delivery'", LinearLayout.class);
    target.tv_delivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tv_delivery'", TextView.class);
    target.ll_order_time = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'll_order_time'", LinearLayout.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.ll_pick_time = Utils.findRequiredViewAsType(source, R.id.ll_pick_time, "field 'll_pick_time'", LinearLayout.class);
    target.tv_pick_time = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'tv_pick_time'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_init_time = Utils.findRequiredViewAsType(source, R.id.tv_init_time, "field 'tv_init_time'", TextView.class);
    // For clickable views the lookup and the cast are separate steps. findRequiredView throws if
    // the id is absent, and castView throws if the view is not a TextView. The description names
    // both the field and onClick.
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tv_ignore' and method 'onClick'");
    target.tv_ignore = Utils.castView(view, R.id.tv_ignore, "field 'tv_ignore'", TextView.class);
    tvIgnoreView = view;
    // ButterKnife's debouncing listener ignores further clicks on any view that uses it until a
    // re-enable task posted to the main thread has run, then passes the clicked view on. All four
    // views call the same onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same steps as tv_ignore: bind the field, keep the view for unbind, and forward clicks to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the four clickable views. tvConnectView is the reference unbind uses to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tv_connect' and method 'onClick'");
    target.tv_connect = Utils.castView(view, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields are only looked up and cast. They get no listeners, so unbind only
    // nulls them.
    target.ll_op = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'll_op'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.ll_basic = Utils.findRequiredViewAsType(source, R.id.ll_basic, "field 'll_basic'", LinearLayout.class);
    target.tv_basic_price = Utils.findRequiredViewAsType(source, R.id.tv_basic_price, "field 'tv_basic_price'", TextView.class);
    target.ll_weigh = Utils.findRequiredViewAsType(source, R.id.ll_weigh, "field 'll_weigh'", LinearLayout.class);
    target.tv_weigh_price = Utils.findRequiredViewAsType(source, R.id.tv_weigh_price, "field 'tv_weigh_price'", TextView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.tv_tips_price = Utils.findRequiredViewAsType(source, R.id.tv_tips_price, "field 'tv_tips_price'", TextView.class);
    target.ll_special_price = Utils.findRequiredViewAsType(source, R.id.ll_special_price, "field 'll_special_price'", LinearLayout.class);
    target.ll_total_fee = Utils.findRequiredViewAsType(source, R.id.ll_total_fee, "field 'll_total_fee'", LinearLayout.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.ll_complete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'll_complete'", LinearLayout.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_complete_time = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tv_complete_time'", TextView.class);
    target.ll_failed_reason = Utils.findRequiredViewAsType(source, R.id.ll_failed_reason, "field 'll_failed_reason'", LinearLayout.class);
    target.failed_reason = Utils.findRequiredViewAsType(source, R.id.failed_reason, "field 'failed_reason'", TextView.class);
    target.tv_c_info = Utils.findRequiredViewAsType(source, R.id.tv_c_info, "field 'tv_c_info'", TextView.class);
    // The field is typed as TextureMapView, so the layout's map view must be of that class or the
    // type check throws.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
    target.ll_memo = Utils.findRequiredViewAsType(source, R.id.ll_memo, "field 'll_memo'", LinearLayout.class);
    target.ll_plat = Utils.findRequiredViewAsType(source, R.id.ll_plat, "field 'll_plat'", LinearLayout.class);
    target.tv_plat = Utils.findRequiredViewAsType(source, R.id.tv_plat, "field 'tv_plat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target before nulling this.target, so the fields can still be cleared after the
    // guard is set.
    OrderDetailActivity target = this.target;
    // A second call finds target null and throws, since the fields and kept views were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_state = null;
    target.iv_logo = null;
    target.tv_serial_no = null;
    target.ll_goods_menu = null;
    target.tv_time = null;
    target.tv_address = null;
    target.ll_delivery = null;
    target.tv_delivery = null;
    target.ll_order_time = null;
    target.tv_order_time = null;
    target.ll_pick_time = null;
    target.tv_pick_time = null;
    target.tv_order_no = null;
    target.tv_init_time = null;
    target.tv_ignore = null;
    target.tv_send = null;
    target.tv_cancel = null;
    target.tv_connect = null;
    target.ll_op = null;
    target.ll_time = null;
    target.ll_root = null;
    target.tv_distance = null;
    target.ll_basic = null;
    target.tv_basic_price = null;
    target.ll_weigh = null;
    target.tv_weigh_price = null;
    target.ll_tips = null;
    target.tv_tips_price = null;
    target.ll_special_price = null;
    target.ll_total_fee = null;
    target.tv_total_price = null;
    target.ll_complete = null;
    target.tv_complete = null;
    target.tv_complete_time = null;
    target.ll_failed_reason = null;
    target.failed_reason = null;
    target.tv_c_info = null;
    target.map = null;
    target.tv_memo = null;
    target.ll_memo = null;
    target.ll_plat = null;
    target.tv_plat = null;

    // Removing each listener drops the reference from the view to the anonymous listener, which
    // holds the activity. Each kept view is then nulled.
    tvIgnoreView.setOnClickListener(null);
    tvIgnoreView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
