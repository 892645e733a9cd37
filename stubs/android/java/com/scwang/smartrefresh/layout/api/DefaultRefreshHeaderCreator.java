// Stand-in for SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator (library not on Maven Central).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the header of a SmartRefreshLayout that has none.
 */
public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
