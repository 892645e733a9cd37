/*
 * Wires ChAddressActivity to its layout. The constructor writes toolbar, et_lat, et_lng,
 * tv_address, tv_search and tv_sure into the activity's fields. It routes clicks on the last two
 * through debouncing listeners to target.onClick, which tells them apart by view id. unbind clears
 * the fields and both listeners, and it can run only once.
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
 * Binds ChAddressActivity's views and sends the clicks of tv_search, tv_sure to its onClick.
 */
public class ChAddressActivity_ViewBinding implements Unbinder {
  private ChAddressActivity target;

  private View tvSearchClickView;
  private View tvSureClickView;

  public ChAddressActivity_ViewBinding(ChAddressActivity target) {
    // The decor view is used as the root, so setContentView must come before binding.
    // ChAddressActivity.initView calls them in that order.
    this(target, target.getWindow().getDecorView());
  }

  public ChAddressActivity_ViewBinding(final ChAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field name, when the id is missing or its view
    // is of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_lat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'et_lat'", EditText.class);
    target.et_lng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'et_lng'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // A single lookup serves both the field and the click target. castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchClickView = view;
    // The clicked view is passed on, so the switch on getId in onClick decides between search and
    // confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureClickView = view;
    // The confirm button gets the same debounce, so a quick double tap calls setResult and finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChAddressActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_lat = null;
    target.et_lng = null;
    target.tv_address = null;
    target.tv_search = null;
    target.tv_sure = null;
    // Removing both listeners drops the references from the views back to the activity.
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
  }
}
