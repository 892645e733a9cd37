package com.velnora.lewaimai.fastdistribution.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Tab strip placed above a pager in layouts. The all-orders screen only binds it.
 */
public class TabPageIndicator extends HorizontalScrollView {
    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
