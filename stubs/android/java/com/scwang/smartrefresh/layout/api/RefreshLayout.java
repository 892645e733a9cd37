// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (library not on Maven Central).
// Written from the app's calls only.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh container as header creators and listeners see it.
 */
public interface RefreshLayout {

    /** While refreshing, touches do not reach the content. */
    void setDisableContentWhenRefresh(boolean disable);

    /** Colour resources: the header's background, then its text colour. */
    void setPrimaryColorsId(int... colorIds);
}
