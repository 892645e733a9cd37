/*
 * Connects the five @BindView fields of AllFragment to views found by id in an inflated layout and
 * clears them on unbind. findRequiredView and findRequiredViewAsType throw when an id is missing
 * or, for the typed ones, of another class, naming the field in the message.
 */
package com.velnora.lewaimai.fastdistribution.function.order.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnora.lewaimai.fastdistribution.R;

public class AllFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which marks the binding as cleared.
     */
    private AllFragment target;

    @UiThread
    public AllFragment_ViewBinding(AllFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.tv_empty_des = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tv_empty_des'", TextView.class);
        target.tv_empty_order = Utils.findRequiredViewAsType(source, R.id.tv_empty_order, "field 'tv_empty_order'", TextView.class);
    }

    @Override
    public void unbind() {
        AllFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.ll_empty = null;
        target.tv_empty_des = null;
        target.tv_empty_order = null;
    }
}
