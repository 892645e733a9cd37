/*
 * Connects SettingActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the target. For ll_manual,
 * ll_auto, ll_notice and tv_login_out it also attaches a DebouncingOnClickListener that forwards
 * to target.onClick. Those four views are kept in the view7f0900d8, view7f0900bc, view7f0900df and
 * view7f0901ea fields so unbind can detach their listeners after it nulls every target field.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0900d8;

  private View view7f0900bc;

  private View view7f0900df;

  private View view7f0901ea;

  /**
   * The window's decor view is the search root, so this must run after setContentView, as
   * ButterKnife.bind does in SettingActivity.initView.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is not in the layout, rather
    // than leaving the field null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_manual, "field 'manual' and method 'onClick'");
    target.manual = Utils.castView(view, R.id.ll_manual, "field 'manual'", LinearLayout.class);
    view7f0900d8 = view;
    // The debouncing listener drops a click that arrives right after another one, before onClick
    // applies its own ButtonUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_manual_choose = Utils.findRequiredViewAsType(source, R.id.tv_manual_choose, "field 'tv_manual_choose'", LinearLayout.class);
    target.tv_manual_no = Utils.findRequiredViewAsType(source, R.id.tv_manual_no, "field 'tv_manual_no'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_auto, "field 'll_auto' and method 'onClick'");
    target.ll_auto = Utils.castView(view, R.id.ll_auto, "field 'll_auto'", LinearLayout.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_auto_choose = Utils.findRequiredViewAsType(source, R.id.tv_auto_choose, "field 'tv_auto_choose'", LinearLayout.class);
    target.tv_auto_no = Utils.findRequiredViewAsType(source, R.id.tv_auto_no, "field 'tv_auto_no'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'll_notice' and method 'onClick'");
    target.ll_notice = Utils.castView(view, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tv_login_out' and method 'onClick'");
    target.tv_login_out = Utils.castView(view, R.id.tv_login_out, "field 'tv_login_out'", TextView.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first marks this binder as used, so a second unbind throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.manual = null;
    target.tv_manual_choose = null;
    target.tv_manual_no = null;
    target.ll_auto = null;
    target.tv_auto_choose = null;
    target.tv_auto_no = null;
    target.ll_notice = null;
    target.tv_login_out = null;
    target.tv_info = null;

    // Removing the listeners releases the anonymous click listeners, each of which holds a
    // reference to target.
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
  }
}
