/*
 * Fills ChooseAddressActivity's view fields from a view tree, one findRequiredViewAsType call per
 * field, and clears all of them again in unbind. It attaches no listeners, so unbind has only
 * fields to reset. Besides target, the binding keeps no references of its own.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Binds ChooseAddressActivity's views. Its clicks (ll_male, ll_female, ll_address, tv_save) reach
 * its onClick through android:onClick in activity_choose_address, so none is bound here.
 */
public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    // The decor view is used as the root, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is only read here and is not stored. After construction only target is held.
   */
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view cannot be cast. The quoted field name
    // appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_normal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
    target.ll_male = Utils.findRequiredViewAsType(source, R.id.ll_male, "field 'll_male'", LinearLayout.class);
    target.ll_female = Utils.findRequiredViewAsType(source, R.id.ll_female, "field 'll_female'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    target.et_fenji = Utils.findRequiredViewAsType(source, R.id.et_fenji, "field 'et_fenji'", EditText.class);
    target.ll_fenji = Utils.findRequiredViewAsType(source, R.id.ll_fenji, "field 'll_fenji'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // The id recycler_view and the field recyclerView differ in spelling. The id is what the
    // lookup uses.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    // These four ids are cast to LinearLayout, so the layout must declare them as LinearLayout or
    // a subclass, or binding throws.
    target.tv_female_no = Utils.findRequiredViewAsType(source, R.id.tv_female_no, "field 'tv_female_no'", LinearLayout.class);
    target.tv_female_choose = Utils.findRequiredViewAsType(source, R.id.tv_female_choose, "field 'tv_female_choose'", LinearLayout.class);
    target.tv_male_no = Utils.findRequiredViewAsType(source, R.id.tv_male_no, "field 'tv_male_no'", LinearLayout.class);
    target.tv_male_choose = Utils.findRequiredViewAsType(source, R.id.tv_male_choose, "field 'tv_male_choose'", LinearLayout.class);
    // The SmartRefreshLayout type comes from the scwang smartrefresh library, which the layout
    // must use for this id.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so the activity must not touch its views afterwards.
    // Nulling them also lets the view tree be freed.
    target.mToolbar = null;
    target.ll_address = null;
    target.ll_root = null;
    target.ll_normal = null;
    target.ll_male = null;
    target.ll_female = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_detail_address = null;
    target.et_fenji = null;
    target.ll_fenji = null;
    target.tv_address = null;
    target.recyclerView = null;
    target.tv_save = null;
    target.tv_female_no = null;
    target.tv_female_choose = null;
    target.tv_male_no = null;
    target.tv_male_choose = null;
    target.smartRefreshLayout = null;
  }
}
