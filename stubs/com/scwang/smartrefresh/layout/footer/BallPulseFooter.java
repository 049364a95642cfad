// Stand-in for SmartRefreshLayout 1.x BallPulseFooter (no registry serves it): a footer of three dots
// that pulse while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Three dots; while loading they grow and shrink one after another.
 */
public class BallPulseFooter extends View implements SmartRefreshLayout.Footer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean working;
    private boolean noMoreData;

    public BallPulseFooter(Context context) {
        super(context);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        paint.setColor(Color.WHITE);
    }

    /** Sets how the footer moves; the one style there is moves it with the content. */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        // Any style but Translate throws in this stub, unlike the library's BallPulseFooter, which
        // accepts every SpinnerStyle.
        if (style != SpinnerStyle.Translate) {
            throw new IllegalArgumentException("unknown spinner style " + style);
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onState(int state) {
        working = state == SmartRefreshLayout.STATE_WORKING && !noMoreData;
        invalidate();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        working = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        float gap = radius * 3;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        paint.setAlpha(noMoreData ? 96 : 255);
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (working) {
                scale = 0.5f + 0.5f * (float) Math.abs(Math.sin((now / 250.0) - i * 0.6));
            }
            canvas.drawCircle(cx + (i - 1) * gap, cy, radius * scale, paint);
        }
        if (working) {
            postInvalidateOnAnimation();
        }
    }
}
