/*
 * Scroller that gives every scroll the same length of time, whatever duration a caller asks for.
 * Both startScroll overloads end in the five-argument override, which swaps the passed duration
 * for the stored one. The stored duration is 1500 ms unless a constructor or setDuration sets
 * another value.
 */
package app.cps.kepler.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * desc :固定滑动时长的Scroller
 */
@SuppressWarnings("unused")
public class FixedDurationScroller extends Scroller {

    private static final int DEFAULT_DURATION = 1500;

    private int duration = DEFAULT_DURATION;

    public FixedDurationScroller(Context context) {
        this(context, DEFAULT_DURATION);
    }

    public FixedDurationScroller(Context context, int duration) {
        // Passing a null interpolator leaves Scroller to use its own default interpolation.
        this(context, null, duration);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, DEFAULT_DURATION);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    /**
     * Only scrolls started after this call use the new value; a scroll already running keeps its
     * length.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 忽略传入的时长，始终使用固定时长
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
