// Stand-in for the app template's widget CountdownView (no registry serves it): a text that counts
// down seconds, disabled meanwhile.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Countdown button, e.g. for "send the code again".
 */
public class CountdownView extends AppCompatTextView {

    /** Seconds a countdown lasts. */
    private static final int TOTAL_SECONDS = 60;

    private final Runnable tick = this::tick;
    private int remaining;
    /** The text shown before the countdown; null when none runs. */
    private CharSequence idleText;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from TOTAL_SECONDS (again from the top if one runs). */
    public void start() {
        removeCallbacks(tick);
        if (idleText == null) {
            idleText = getText();
        }
        remaining = TOTAL_SECONDS;
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (remaining == 0) {
            setText(idleText);
            idleText = null;
            setEnabled(true);
            return;
        }
        setText(remaining + " 秒");
        remaining--;
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
