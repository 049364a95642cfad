// Stand-in for SmartRefreshLayout 1.x OnRefreshListener (no registry serves it).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the layout starts refreshing.
 */
public interface OnRefreshListener {

    /** The layout is refreshing; call its finishRefresh() when done. */
    void onRefresh(RefreshLayout refreshLayout);
}
