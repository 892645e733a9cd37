/*
 * Looks up EditAddressActivity's toolbar, form fields and five buttons by id under a root view and
 * fills the activity's fields with them. Each button's click goes to the activity's single
 * onClick, which tells them apart by id. unbind undoes this once: it nulls every field and
 * detaches each listener, and the five click views are kept here only so it can do so.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Binds EditAddressActivity's views and sends the clicks of tv_male, tv_female, tv_address,
 * tv_save and tv_delete to its onClick.
 */
public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View tvMaleClickView;
  private View tvFemaleClickView;
  private View tvAddressClickView;
  private View tvSaveClickView;
  private View tvDeleteClickView;

  /**
   * Binds against the decor view, so setContentView must come first or the first required lookup
   * throws.
   */
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An absent id or a view of the wrong type throws here, leaving the fields and listeners bound
   * before it in place.
   */
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // Clickable views use findRequiredView and then castView, so the same View can be both stored
    // in the activity and given a listener; the string names the field and method in any error.
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tv_male' and method 'onClick'");
    target.tv_male = Utils.castView(view, R.id.tv_male, "field 'tv_male'", TextView.class);
    tvMaleClickView = view;
    // Each listener is debounced and passes the clicked view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tv_female' and method 'onClick'");
    target.tv_female = Utils.castView(view, R.id.tv_female, "field 'tv_female'", TextView.class);
    tvFemaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    tvAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_detail_address is only read by the activity, so it is found without a listener.
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second call throws because target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_male = null;
    target.tv_female = null;
    target.tv_address = null;
    target.et_detail_address = null;
    target.tv_save = null;
    target.tv_delete = null;
    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    tvMaleClickView.setOnClickListener(null);
    tvMaleClickView = null;
    tvFemaleClickView.setOnClickListener(null);
    tvFemaleClickView = null;
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;
  }
}
