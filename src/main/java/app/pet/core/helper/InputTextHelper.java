/*
 * Collects text views and one main view, then on build listens to every text view. Both build and
 * afterTextChanged call notifyChanged, which enables the main view only when no watched text is
 * empty. If alpha was set, it also shows the main view at full or half opacity.
 */
package app.pet.core.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the main view (a submit button) only while every watched input has text; dims it otherwise.
 */
public final class InputTextHelper implements TextWatcher {
    private final List<TextView> views = new ArrayList<>();
    private View mainView;
    private boolean alpha;

    private InputTextHelper() {
    }

    public static InputTextHelper with(Activity activity) {
        return new InputTextHelper();
    }

    public InputTextHelper addView(TextView view) {
        views.add(view);
        return this;
    }

    public InputTextHelper setMainView(View view) {
        mainView = view;
        return this;
    }

    public InputTextHelper setAlpha(boolean alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * setMainView must come before build, because notifyChanged uses the main view at once; that
     * first call sets the right state before any typing.
     */
    public InputTextHelper build() {
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
        return this;
    }

    /**
     * With no views, nothing is empty and the main view is enabled. With two inputs and one empty,
     * enabled is false, and with alpha set the view goes to 0.5.
     */
    private void notifyChanged() {
        boolean enabled = true;
        for (TextView view : views) {
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        mainView.setEnabled(enabled);
        // Without alpha, the view's opacity is left as it was.
        if (alpha) {
            mainView.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }
}
