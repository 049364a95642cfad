// Stand-in for IndicatorSeekBar's SeekParams (no registry serves it): the progress
// handed to a seek listener.
package com.warkiz.widget;

/**
 * The progress after a user's change.
 */
public class SeekParams {

    /** Progress, rounded to a whole number. */
    public final int progress;
    /** Progress as a float. */
    public final float progressFloat;

    /**
     * The library's SeekParams also carries fromUser and tickText.
     */
    public SeekParams(int progress, float progressFloat) {
        this.progress = progress;
        this.progressFloat = progressFloat;
    }
}
