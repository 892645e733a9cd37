/*
 * Connects AllOrderActivity's annotated fields to views in its layout. The constructor looks up
 * each id under the given root, or under the activity's decor view when no root is given, checks
 * the view's type and stores it in the field. unbind clears the target and nulls every field so
 * the views can be released, and it may be called only once.
 */
package com.velnora.lewaimai.fastdistribution.function.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.viewpagerindicator.TabPageIndicator;

public class AllOrderActivity_ViewBinding implements Unbinder {
  private AllOrderActivity target;

  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the description
    // string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.rg_navigation = Utils.findRequiredViewAsType(source, R.id.rg_navigation, "field 'rg_navigation'", RadioGroup.class);
    target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
    target.rb_deivery = Utils.findRequiredViewAsType(source, R.id.rb_deivery, "field 'rb_deivery'", RadioButton.class);
    target.rb_songda = Utils.findRequiredViewAsType(source, R.id.rb_songda, "field 'rb_songda'", RadioButton.class);
    target.rb_complete = Utils.findRequiredViewAsType(source, R.id.rb_complete, "field 'rb_complete'", RadioButton.class);
    target.rb_ignore = Utils.findRequiredViewAsType(source, R.id.rb_ignore, "field 'rb_ignore'", RadioButton.class);
    target.rb_cancel = Utils.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rb_cancel'", RadioButton.class);
    target.vp_order = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vp_order'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rg_navigation = null;
    target.rb_all = null;
    target.rb_deivery = null;
    target.rb_songda = null;
    target.rb_complete = null;
    target.rb_ignore = null;
    target.rb_cancel = null;
    target.vp_order = null;
    target.tab = null;
  }
}
