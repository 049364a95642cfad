/*
 * A dialog shown at the top of the screen with the toast animation. The Builder inflates
 * permission_dialog and finds the message view once. create() adds a show hook that starts the
 * timer which closes the dialog.
 */
package app.pet.core.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ralvifen.pet.R;

import com.hjq.base.BaseDialog;

/**
 * Explains why the app asks for runtime permissions while the system asks for them.
 */
public final class PermissionDialog {

    /**
     * Shows a message at the top of the screen; the dialog closes itself after the duration.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView messageView;
        /**
         * Zero by default, so without setDuration the dialog stays until it is dismissed; a
         * negative value behaves the same.
         */
        private int duration;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.permission_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.TOP);
            messageView = findViewById(R.id.tv_permission_message);
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        /** How long the dialog stays up once shown, in milliseconds (0: until dismissed). */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // The timer starts when the dialog shows, not when it is created, so time spent before
            // show() does not shorten the display. Each show posts a new delayed dismiss.
            dialog.setOnShowListener(d -> {
                if (duration > 0) {
                    // For example, setDuration(3000) closes the dialog three seconds after it
                    // appears.
                    postDelayed(this::dismiss, duration);
                }
            });
            return dialog;
        }
    }
}
