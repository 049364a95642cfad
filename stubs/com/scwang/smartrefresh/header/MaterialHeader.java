// Stand-in for SmartRefreshLayout 1.x MaterialHeader (no registry serves it): a header that is one
// progress circle.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A centred progress circle, shown while the content is pulled or refreshing.
 */
public class MaterialHeader extends FrameLayout implements SmartRefreshLayout.Header {

    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * dp));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams((int) (36 * dp), (int) (36 * dp), Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onState(int state) {
        progress.setVisibility(state == SmartRefreshLayout.STATE_DONE ? INVISIBLE : VISIBLE);
    }
}
