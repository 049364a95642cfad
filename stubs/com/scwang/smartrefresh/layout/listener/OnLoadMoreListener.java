// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener (no registry serves it).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the layout starts loading more.
 */
public interface OnLoadMoreListener {

    /** The layout is loading more; call its finishLoadMore() or finishLoadMoreWithNoMoreData() when done. */
    void onLoadMore(RefreshLayout refreshLayout);
}
