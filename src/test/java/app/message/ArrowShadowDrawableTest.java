/*
 * Checks ArrowShadowDrawable.Builder: which arrow sides and alignments it accepts, and the padding
 * attachTo gives a view. The side must be set before the alignment, and the alignment has to lie
 * on the other axis from the side.
 */
package app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The arrow bubble background: side and alignment rules, and the padding it gives a bare view. */
@RunWith(RobolectricTestRunner.class)
public class ArrowShadowDrawableTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void attachingPadsOnlyAViewWithoutPadding() {
        View bare = new View(context);
        new ArrowShadowDrawable.Builder(context).setArrowSide(Gravity.TOP).setAlignment(Gravity.CENTER)
                .setArrowWidth(12).setShadowRadius(4).attachTo(bare);
        assertTrue(bare.getBackground() instanceof ArrowShadowDrawable);
        // With no padding of its own the view gets the shadow radius on every side, 4. The arrow
        // side gets the arrow width on top of it: 4 + 12 = 16 at the top.
        assertEquals("4 16 4 4", bare.getPaddingLeft() + " " + bare.getPaddingTop() + " "
                + bare.getPaddingRight() + " " + bare.getPaddingBottom());
        View padded = new View(context);
        padded.setPadding(0, 0, 0, 2);
        new ArrowShadowDrawable.Builder(context).setArrowSide(Gravity.LEFT).setAlignment(Gravity.TOP).attachTo(padded);
        // A view that already has padding keeps it, so the top stays 0.
        assertEquals(0, padded.getPaddingTop());
    }

    @Test
    public void unsetOrSameAxisPlacesAreRefused() {
        ArrowShadowDrawable.Builder builder = new ArrowShadowDrawable.Builder(context);
        assertThrows(IllegalArgumentException.class, builder::build);
        assertThrows(IllegalArgumentException.class, () -> builder.setAlignment(Gravity.CENTER));
        assertThrows(IllegalArgumentException.class, () -> builder.setArrowSide(Gravity.CENTER));
        builder.setArrowSide(Gravity.RIGHT);
        // LEFT lies on the same axis as the RIGHT side, so it is refused; build then still fails
        // because no alignment was accepted.
        assertThrows(IllegalArgumentException.class, () -> builder.setAlignment(Gravity.LEFT));
        assertThrows(IllegalArgumentException.class, builder::build);
        assertTrue(builder.setAlignment(Gravity.BOTTOM).build() instanceof ArrowShadowDrawable);
    }
}
