// Part of the SmartRefreshLayout 1.x stand-in (no registry serves it): the row shared by ClassicsHeader
// and ClassicsFooter, a progress circle beside a state text and an optional second line.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A centred row: a progress circle, shown while working, beside the text of the current state.
 */
public abstract class ClassicsPart extends LinearLayout implements SmartRefreshLayout.Part {

    protected final ProgressBar progress;
    protected final TextView title;
    protected final TextView subtitle;
    private final String[] texts;

    /** texts: what the title says in each SmartRefreshLayout state (pull, release, working, done). */
    protected ClassicsPart(Context context, String... texts) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(dp(20), dp(20)));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setText(texts[SmartRefreshLayout.STATE_PULL]);
        column.addView(title);
        subtitle = new TextView(context);
        subtitle.setTextColor(Color.GRAY);
        subtitle.setVisibility(GONE);
        column.addView(subtitle);
        LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        columnParams.leftMargin = dp(10);
        addView(column, columnParams);
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Sets the size of the progress circle in dp. */
    protected void setCircleSize(int sizeDp) {
        LayoutParams params = (LayoutParams) progress.getLayoutParams();
        params.width = dp(sizeDp);
        params.height = dp(sizeDp);
        progress.setLayoutParams(params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onState(int state) {
        title.setText(texts[state]);
        progress.setVisibility(state == SmartRefreshLayout.STATE_WORKING ? VISIBLE : GONE);
    }
}
