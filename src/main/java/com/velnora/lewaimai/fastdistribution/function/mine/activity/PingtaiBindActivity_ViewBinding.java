/*
 * Connects each @BindView field of PingtaiBindActivity to its view inside a given root, and routes
 * clicks on the three bind buttons to the activity's onClick. The constructor looks up every view
 * and throws if one is missing or of the wrong type. unbind later nulls those fields and detaches
 * the click listeners. The view7f… fields keep the clickable views so unbind can remove their
 * listeners after the activity's fields are cleared.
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

public class PingtaiBindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its being null marks the bindings as
   * cleared.
   */
  private PingtaiBindActivity target;

  private View view7f0901d3;

  private View view7f0901d1;

  private View view7f0901ef;

  public PingtaiBindActivity_ViewBinding(PingtaiBindActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PingtaiBindActivity_ViewBinding(final PingtaiBindActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.ll_eleme = Utils.findRequiredViewAsType(source, R.id.ll_eleme, "field 'll_eleme'", LinearLayout.class);
    target.ll_eleme_bind_info = Utils.findRequiredViewAsType(source, R.id.ll_eleme_bind_info, "field 'll_eleme_bind_info'", LinearLayout.class);
    target.tv_eleme_info = Utils.findRequiredViewAsType(source, R.id.tv_eleme_info, "field 'tv_eleme_info'", TextView.class);
    // findRequiredView and castView are split so the same view can be both assigned to the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_eleme_bind, "field 'tv_eleme_bind' and method 'onClick'");
    target.tv_eleme_bind = Utils.castView(view, R.id.tv_eleme_bind, "field 'tv_eleme_bind'", TextView.class);
    view7f0901d3 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and forwards the rest to
    // target.onClick, where the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_ebai = Utils.findRequiredViewAsType(source, R.id.ll_ebai, "field 'll_ebai'", LinearLayout.class);
    target.ll_ebai_bind_info = Utils.findRequiredViewAsType(source, R.id.ll_ebai_bind_info, "field 'll_ebai_bind_info'", LinearLayout.class);
    target.tv_ebai_info = Utils.findRequiredViewAsType(source, R.id.tv_ebai_info, "field 'tv_ebai_info'", TextView.class);
    // tv_ebai_bind gets the same forwarding listener as the other two buttons, so its clicks also
    // reach onClick.
    view = Utils.findRequiredView(source, R.id.tv_ebai_bind, "field 'tv_ebai_bind' and method 'onClick'");
    target.tv_ebai_bind = Utils.castView(view, R.id.tv_ebai_bind, "field 'tv_ebai_bind'", TextView.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_meituan = Utils.findRequiredViewAsType(source, R.id.ll_meituan, "field 'll_meituan'", LinearLayout.class);
    target.ll_meituan_bind_info = Utils.findRequiredViewAsType(source, R.id.ll_meituan_bind_info, "field 'll_meituan_bind_info'", LinearLayout.class);
    target.tv_meituan_info = Utils.findRequiredViewAsType(source, R.id.tv_meituan_info, "field 'tv_meituan_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_meituan_bind, "field 'tv_meituan_bind' and method 'onClick'");
    target.tv_meituan_bind = Utils.castView(view, R.id.tv_meituan_bind, "field 'tv_meituan_bind'", TextView.class);
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bind_meituan_type = Utils.findRequiredViewAsType(source, R.id.tv_bind_meituan_type, "field 'tv_bind_meituan_type'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PingtaiBindActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_eleme = null;
    target.ll_eleme_bind_info = null;
    target.tv_eleme_info = null;
    target.tv_eleme_bind = null;
    target.ll_ebai = null;
    target.ll_ebai_bind_info = null;
    target.tv_ebai_info = null;
    target.tv_ebai_bind = null;
    target.ll_meituan = null;
    target.ll_meituan_bind_info = null;
    target.tv_meituan_info = null;
    target.tv_meituan_bind = null;
    target.tv_bind_meituan_type = null;
    target.ll_root = null;

    // The listeners are removed through the stored views because the activity's own fields were
    // already nulled above.
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
