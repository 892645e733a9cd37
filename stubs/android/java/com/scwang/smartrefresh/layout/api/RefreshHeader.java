// Stand-in for SmartRefreshLayout 1.x's RefreshHeader interface (library not on Maven Central).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view SmartRefreshLayout shows at its top while refreshing.
 */
public interface RefreshHeader {

    View getView();

    /** Background colour, then text colour (resolved colour values). */
    void setPrimaryColors(int... colors);
}
