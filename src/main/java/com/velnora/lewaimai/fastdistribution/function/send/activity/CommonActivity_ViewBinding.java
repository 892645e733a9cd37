/*
 * Finds CommonActivity's toolbar, search field, search button and list by id under a root view and
 * stores them in the activity's fields, wiring the search button to the activity's onClick. unbind
 * reverses this once, nulling the fields and removing the listener.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Binds CommonActivity's views and sends the clicks of tv_search to its onClick.
 */
public class CommonActivity_ViewBinding implements Unbinder {
  private CommonActivity target;

  private View tvSearchClickView;

  public CommonActivity_ViewBinding(CommonActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CommonActivity_ViewBinding(final CommonActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchClickView = view;
    // The anonymous listener holds target, so unbind must clear it to let the view drop the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_search = null;
    target.tv_search = null;
    target.recyclerView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
  }
}
