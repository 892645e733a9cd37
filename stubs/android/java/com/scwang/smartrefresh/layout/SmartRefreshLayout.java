// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven Central does
// not serve. A FrameLayout around the content: pulling down from the top of the content (or
// autoRefresh()) enters Refreshing, shows the header and calls the OnRefreshListener;
// finishRefresh ends it. No animation.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The header is only shown or hidden and the content never moves, whereas the library drags the
 * header and content with the finger and springs them back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;

    private RefreshHeader header;
    private OnRefreshListener onRefreshListener;
    private RefreshState state = RefreshState.None;
    private boolean disableContentWhenRefresh;
    private int[] primaryColors;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The creator used for layouts whose header has not been made yet. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public RefreshState getState() {
        return state;
    }

    /**
     * Starts a refresh as a completed pull would. Returns false if one is already running.
     */
    public boolean autoRefresh() {
        if (state == RefreshState.Refreshing) {
            return false;
        }
        ensureHeader();
        state = RefreshState.Refreshing;
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
        }
        if (onRefreshListener != null) {
            // The listener runs at once, inside this call, while the library first animates the
            // header open and calls it afterwards.
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * The success flag is ignored here, while the library passes it to the header to choose its
     * finished or failed text.
     */
    public void finishRefresh(boolean success) {
        state = RefreshState.None;
        if (header != null) {
            header.getView().setVisibility(GONE);
        }
    }

    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh(true);
            }
        }, delayed);
    }

    @Override
    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeader();
    }

    private void ensureHeader() {
        if (header != null || headerCreator == null) {
            return;
        }
        header = headerCreator.createRefreshHeader(getContext(), this);
        if (header == null) {
            return;
        }
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
        }
        View view = header.getView();
        view.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == RefreshState.Refreshing) {
            return disableContentWhenRefresh;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = RefreshState.None;
                return false;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (atTop && ev.getY() - downY > touchSlop) {
                    state = RefreshState.PullDownToRefresh;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Gets the pull when the content takes no touches (an empty list, say).
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == RefreshState.Refreshing) {
            return disableContentWhenRefresh;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    state = RefreshState.PullDownToRefresh;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == RefreshState.PullDownToRefresh) {
                    state = RefreshState.None;
                    float pulled = ev.getY() - downY;
                    if (pulled > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics())) {
                        autoRefresh();
                    }
                }
                break;
            default:
                state = RefreshState.None;
                break;
        }
        return true;
    }
}
