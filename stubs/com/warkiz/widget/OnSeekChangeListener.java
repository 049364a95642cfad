// Stand-in for IndicatorSeekBar's OnSeekChangeListener (no registry serves it).
package com.warkiz.widget;

/**
 * Told of a user's changes on an {@link IndicatorSeekBar}.
 */
public interface OnSeekChangeListener {

    /** The user moved the progress. */
    void onSeeking(SeekParams seekParams);

    /** The user touched the bar. */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    /** The user let go of the bar. */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
