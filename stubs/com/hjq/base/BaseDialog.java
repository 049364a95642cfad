// Stands in for the AndroidProject template's base dialog and its builder (BaseDialog.Builder),
// a module no registry serves; written from its callers in app/dialog.
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * A dialog whose window takes the builder's content view, gravity, size and animation.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        // Uses AppCompat's light dialog theme in this stub; the template's dialog defaults to a
        // theme of its own.
        super(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
    }

    /**
     * Builds and shows a {@link BaseDialog}. Subclasses set a layout, look up its views and override
     * {@link #onClick(View)} for the ids given to {@link #setOnClickListener(int...)}. The built
     * dialog is kept, so later shows reuse it.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> implements View.OnClickListener {

        /** Main-thread handler for {@link #postDelayed(Runnable, long)}. */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        private final Context context;
        private BaseDialog dialog;
        private View contentView;
        private int animStyle;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return context.getResources();
        }

        /** The activity behind the builder's context, or null. */
        public Activity getActivity() {
            Context c = context;
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) {
                    return (Activity) c;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
            return null;
        }

        public String getString(int id) {
            return context.getString(id);
        }

        public Drawable getDrawable(int id) {
            return ContextCompat.getDrawable(context, id);
        }

        public B setContentView(int layoutId) {
            // Inflated against a throw-away parent so the layout's own size attributes are kept.
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            if (dialog != null) {
                dialog.setContentView(contentView);
            }
            return (B) this;
        }

        /** The window animation style. */
        public B setAnimStyle(int style) {
            animStyle = style;
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(style);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        /** Window height in px. */
        public B setHeight(int height) {
            this.height = height;
            if (dialog != null) {
                applyWindow(dialog);
            }
            return (B) this;
        }

        /** Whether the back key closes the dialog. */
        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /** Whether a touch outside the window closes the dialog. */
        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /** Clicks of these views go to {@link #onClick(View)}. */
        public void setOnClickListener(int... ids) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
        }

        public <V extends View> V findViewById(int id) {
            if (contentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            return contentView.findViewById(id);
        }

        /** setImageDrawable on the view with this id. */
        public B setImageDrawable(int id, Drawable drawable) {
            ((ImageView) findViewById(id)).setImageDrawable(drawable);
            return (B) this;
        }

        /** setVisibility on the view with this id. */
        public B setVisibility(int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        /** Builds the dialog (once). */
        public BaseDialog create() {
            if (contentView == null) {
                throw new IllegalArgumentException("setContentView first");
            }
            if (dialog == null) {
                dialog = new BaseDialog(context);
                dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentView);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                applyWindow(dialog);
            }
            return dialog;
        }

        private void applyWindow(BaseDialog dialog) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // The layout draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With no style set, the window keeps the theme's animation in this stub; the
            // template's builder instead picks a default animation from the gravity, such as a
            // slide from the bottom for a bottom dialog.
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            ViewGroup.LayoutParams own = contentView.getLayoutParams();
            params.width = width != ViewGroup.LayoutParams.WRAP_CONTENT || own == null ? width
                    : (own.width == ViewGroup.LayoutParams.MATCH_PARENT ? own.width : width);
            params.height = height != ViewGroup.LayoutParams.WRAP_CONTENT || own == null ? height
                    : (own.height == ViewGroup.LayoutParams.MATCH_PARENT ? own.height : height);
            params.gravity = gravity;
            window.setAttributes(params);
        }

        /** The built dialog, or null before {@link #create()}. */
        public BaseDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /** Builds the dialog if needed and shows it, unless its activity is going away. */
        public BaseDialog show() {
            Activity activity = getActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return dialog;
            }
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                Activity activity = getActivity();
                if (activity == null || !activity.isDestroyed()) {
                    dialog.dismiss();
                }
            }
        }

        /** Runs r on the main thread after delayMillis. */
        public boolean postDelayed(Runnable r, long delayMillis) {
            return HANDLER.postAtTime(r, this, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
        }

        public void startActivity(Intent intent) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void startActivity(Class<? extends Activity> clazz) {
            startActivity(new Intent(context, clazz));
        }
    }
}
