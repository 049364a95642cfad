/*
 * Holds the body of the listener's default onCancel, which does nothing, so implementers need not
 * override it.
 */
package app.pet.core.ui.activity;

import com.ralvifen.pet.ui.activity.ImageSelectActivity;

/**
 * Default behaviour for OnImageSelectListener callbacks.
 */
public final class ImageSelectDefaults {

    public static void onCancel(ImageSelectActivity.OnImageSelectListener listener) {
        // Nothing to do when the picker closes without a choice.
    }
}
