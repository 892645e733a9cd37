/*
 * Binds the three view fields of ThirdPlatAdapter.ThirdPlatViewHolder to views found by id, and
 * clears them on unbind. Each lookup is required and typed, so a missing id or a wrong widget
 * class fails at construction. unbind may run only once.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;

public class ThirdPlatAdapter$ThirdPlatViewHolder_ViewBinding implements Unbinder {
  private ThirdPlatAdapter.ThirdPlatViewHolder target;

  public ThirdPlatAdapter$ThirdPlatViewHolder_ViewBinding(ThirdPlatAdapter.ThirdPlatViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order, and the first failure throws before the remaining fields are
    // set.
    target.iv_pingtai = Utils.findRequiredViewAsType(source, R.id.iv_pingtai, "field 'iv_pingtai'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_bind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tv_bind'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdPlatAdapter.ThirdPlatViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pingtai = null;
    target.tv_name = null;
    target.tv_bind = null;
  }
}
