// Stand-in for IndicatorSeekBar's SeekParams (built name k.z.a.i_2; no registry serves it): the progress
// handed to a seek listener.
package k.z.a;

/**
 * The progress after a user's change.
 */
public class i_2 {

    /** Progress, rounded to a whole number. */
    public final int b;
    /** Progress as a float. */
    public final float c;

    public i_2(int progress, float progressFloat) {
        b = progress;
        c = progressFloat;
    }
}
