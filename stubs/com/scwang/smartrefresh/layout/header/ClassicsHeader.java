// Stand-in for SmartRefreshLayout 1.x ClassicsHeader (no registry serves it): a text header with a
// progress circle and the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.internal.ClassicsPart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header saying what the pull does; below it, once a refresh has finished, when that was.
 */
public class ClassicsHeader extends ClassicsPart implements SmartRefreshLayout.Header {

    private boolean showLastTime = true;

    public ClassicsHeader(Context context) {
        super(context, "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成");
    }

    /** Shows or hides the time of the last refresh. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        showLastTime = enable;
        subtitle.setVisibility(enable && subtitle.length() > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void onState(int state) {
        super.onState(state);
        // The time lives only in this view, unlike the library's ClassicsHeader, which also keeps
        // it in SharedPreferences.
        if (state == SmartRefreshLayout.STATE_DONE) {
            subtitle.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
            subtitle.setVisibility(showLastTime ? VISIBLE : GONE);
        }
    }
}
