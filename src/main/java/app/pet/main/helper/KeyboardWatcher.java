/*
 * Registers itself on the activity's content view as a global layout listener. On each layout pass
 * it compares the visible window frame with the root view's height to decide whether a keyboard is
 * up. It keeps the last state and calls the listener only when that state flips.
 */
package app.pet.main.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity: it tells its listener when the keyboard opens or closes.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private Listener listener;
    private boolean keyboardShown;

    private KeyboardWatcher(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = contentView.getRootView().getHeight() - visible.bottom;
        // The keyboard counts as up when it covers more than a quarter of the root height.
        // Example: root 2000 and visible bottom 1200 give 800 > 500, so it is shown.
        boolean shown = keyboardHeight > contentView.getRootView().getHeight() / 4;
        // With no listener the stored state is not updated, so the first change after setListener
        // is judged against the older state.
        if (shown == keyboardShown || listener == null) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            listener.hideNavigation(keyboardHeight);
        } else {
            listener.showNavigation();
        }
    }

    public interface Listener {
        /** The keyboard closed. */
        void showNavigation();

        /** The keyboard opened, this high. */
        void hideNavigation(int keyboardHeight);
    }
}
