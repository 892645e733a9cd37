/*
 * Connects AllDeliveryLocationActivity's toolbar, map and placeholder fields to their views and
 * clears them again. The constructor looks up each id in the source view, by default the window's
 * decor view, and assigns the matching activity field. Utils.findRequiredViewAsType fails if a
 * view is missing or has the wrong type.
 */
package com.velnora.lewaimai.fastdistribution.function.order.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class AllDeliveryLocationActivity_ViewBinding implements Unbinder {
  private AllDeliveryLocationActivity target;

  @UiThread
  public AllDeliveryLocationActivity_ViewBinding(AllDeliveryLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDeliveryLocationActivity_ViewBinding(AllDeliveryLocationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.iv_disappear = Utils.findRequiredViewAsType(source, R.id.iv_disappear, "field 'iv_disappear'", ImageView.class);
  }

  /**
   * unbind nulls the three fields and forgets the target. A second call throws
   * IllegalStateException because the target is already null.
   */
  @Override
  public void unbind() {
    AllDeliveryLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mapView = null;
    target.iv_disappear = null;
  }
}
