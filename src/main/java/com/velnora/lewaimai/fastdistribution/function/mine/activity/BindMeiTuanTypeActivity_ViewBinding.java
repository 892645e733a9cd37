/*
 * Finds the toolbar and gives the two choice rows, ll_type_1 and ll_type_2, click listeners that
 * both call the activity's single onClick. That method tells the rows apart by view id. The rows
 * are kept in private fields only so that unbind can remove their listeners.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Binds BindMeiTuanTypeActivity's views and routes their taps to onClick.
 */
public class BindMeiTuanTypeActivity_ViewBinding implements Unbinder {
  private BindMeiTuanTypeActivity target;

  private View viewLlType1;

  private View viewLlType2;

  public BindMeiTuanTypeActivity_ViewBinding(BindMeiTuanTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindMeiTuanTypeActivity_ViewBinding(final BindMeiTuanTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The description string appears in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_type_1, "method 'onClick'");
    viewLlType1 = view;
    // Drops further clicks until it re-enables on the main thread, so a quick double tap opens the
    // page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type_2, "method 'onClick'");
    viewLlType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindMeiTuanTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Removing the listener stops a late tap from reaching an unbound activity.
    viewLlType1.setOnClickListener(null);
    viewLlType1 = null;
    viewLlType2.setOnClickListener(null);
    viewLlType2 = null;
  }
}
