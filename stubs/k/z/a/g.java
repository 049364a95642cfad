// Stand-in for IndicatorSeekBar's OnSeekChangeListener (built name k.z.a.g; no registry serves it).
package k.z.a;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Told of a user's changes on an {@link IndicatorSeekBar}.
 */
public interface g {

    /** The user moved the progress (onSeeking). */
    void c(i_2 seekParams);

    /** The user touched the bar (onStartTrackingTouch). */
    void a(IndicatorSeekBar seekBar);

    /** The user let go of the bar (onStopTrackingTouch). */
    void b(IndicatorSeekBar seekBar);
}
