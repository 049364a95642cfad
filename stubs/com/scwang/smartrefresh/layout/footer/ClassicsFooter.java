// Stand-in for SmartRefreshLayout 1.x ClassicsFooter (no registry serves it): a text footer with a
// progress circle that says when there is no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.internal.ClassicsPart;

/**
 * Footer saying what the pull does, or that nothing more can be loaded.
 */
public class ClassicsFooter extends ClassicsPart implements SmartRefreshLayout.Footer {

    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成");
    }

    /** Sets the size of the progress circle in dp. */
    public ClassicsFooter setDrawableSize(int sizeDp) {
        // Only the progress circle is resized in this stub; the library's ClassicsFooter also
        // resizes its arrow, which is not drawn here.
        setCircleSize(sizeDp);
        return this;
    }

    @Override
    public void onState(int state) {
        if (noMoreData) {
            return;
        }
        super.onState(state);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            progress.setVisibility(GONE);
            title.setText("没有更多数据了");
        } else {
            super.onState(SmartRefreshLayout.STATE_PULL);
        }
    }
}
