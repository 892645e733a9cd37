// Stand-in for SmartRefreshLayout 1.x's RefreshState (library not on Maven Central).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    Refreshing
}
