/*
 * Finds MineActivity's four view fields and seven tappable views by id in the source view. Each
 * tappable view gets a debounced listener that calls MineActivity.onClick with that view, so
 * onClick tells them apart by id. The tappable views are held in this binding's fields because six
 * of them have no field in the activity, and unbind needs all of them to remove the listeners.
 * unbind clears the activity's fields, then the listeners, and throws if it is called again.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Binds MineActivity's views and routes their taps to onClick.
 */
public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  /**
   * These view fields exist only for unbind; for the six rows they are the only references this
   * code keeps.
   */
  private View viewIvHead;

  private View viewLlAllOrder;

  private View viewLlCharge;

  private View viewLlSetting;

  private View viewLlPingtai;

  private View viewLlBindThird;

  private View viewLlAbout;

  public MineActivity_ViewBinding(MineActivity target) {
    // Uses the decor view, so it works only once the content view is set; MineActivity binds right
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // iv_head is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // The six rows are looked up only to attach listeners; the "method 'onClick'" text names what
    // failed if an id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_all_order, "method 'onClick'");
    viewLlAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charge, "method 'onClick'");
    viewLlCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pingtai, "method 'onClick'");
    viewLlPingtai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_third, "method 'onClick'");
    viewLlBindThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than clear everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;

    // Each removal drops the view's reference, through its anonymous listener, back to the
    // activity.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewLlAllOrder.setOnClickListener(null);
    viewLlAllOrder = null;
    viewLlCharge.setOnClickListener(null);
    viewLlCharge = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewLlPingtai.setOnClickListener(null);
    viewLlPingtai = null;
    viewLlBindThird.setOnClickListener(null);
    viewLlBindThird = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
  }
}
