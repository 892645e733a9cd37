/*
 * Links the activity's toolbar, refresh layout and list fields to the views with matching ids
 * under a root view, and clears those fields on unbind. The one-argument constructor searches the
 * window's decor view, so it works only after the content view is set.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class BindThirdActivity_ViewBinding implements Unbinder {
  private BindThirdActivity target;

  public BindThirdActivity_ViewBinding(BindThirdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindThirdActivity_ViewBinding(BindThirdActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BindThirdActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
