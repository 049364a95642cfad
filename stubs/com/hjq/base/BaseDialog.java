// Stands in for the AndroidProject template's base dialog and its builder (com.hjq.base.BaseDialog,
// built name k.p.b.e / e.b), a module no registry serves; written from its callers in app/dialog.
package k.p.b;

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
public class e extends AppCompatDialog {

    public e(Context context) {
        super(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
    }

    /**
     * Builds and shows an {@link e}. Subclasses set a layout, look up its views and override
     * {@link #onClick(View)} for the ids given to {@link #setOnClickListener(int...)}. The built
     * dialog is kept, so later shows reuse it. Each setter has a real and a built name.
     */
    @SuppressWarnings("unchecked")
    public static class b<B extends b> implements View.OnClickListener {

        /** Main-thread handler for {@link #postDelayed(Runnable, long)}. */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        private final Context context;
        private e dialog;
        private View contentView;
        private int animStyle;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public b(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return context.getResources();
        }

        /** The activity behind the builder's context, or null. */
        public Activity i0() {
            Context c = context;
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) {
                    return (Activity) c;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
            return null;
        }

        /** getString */
        public String v(int id) {
            return getString(id);
        }

        public String getString(int id) {
            return context.getString(id);
        }

        /** getDrawable */
        public Drawable c(int id) {
            return ContextCompat.getDrawable(context, id);
        }

        /** setContentView(layout) */
        public B G(int layoutId) {
            return setContentView(layoutId);
        }

        public B setContentView(int layoutId) {
            // Inflated against a throw-away parent so the layout's own size attributes are kept.
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            if (dialog != null) {
                dialog.setContentView(contentView);
            }
            return (B) this;
        }

        /** setAnimStyle: the window animation style. */
        public B y(int style) {
            return setAnimStyle(style);
        }

        public B setAnimStyle(int style) {
            animStyle = style;
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(style);
            }
            return (B) this;
        }

        /** setGravity */
        public B I(int gravity) {
            return setGravity(gravity);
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

        /** setCancelable: whether the back key closes the dialog. */
        public B C(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            return C(cancelable);
        }

        /** setCanceledOnTouchOutside: whether a touch outside the window closes the dialog. */
        public B E(boolean cancel) {
            canceledOnTouchOutside = cancel;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            return E(cancel);
        }

        /** setOnClickListener(ids): clicks of these views go to {@link #onClick(View)}. */
        public void d0(int... ids) {
            setOnClickListener(ids);
        }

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
        public B O(int id, Drawable drawable) {
            ((ImageView) findViewById(id)).setImageDrawable(drawable);
            return (B) this;
        }

        /** setVisibility on the view with this id. */
        public B W(int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        /** create: builds the dialog (once). */
        public e k() {
            if (contentView == null) {
                throw new IllegalArgumentException("setContentView first");
            }
            if (dialog == null) {
                dialog = new e(context);
                dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentView);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                applyWindow(dialog);
            }
            return dialog;
        }

        private void applyWindow(e dialog) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // The layout draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

        /** getDialog: the built dialog, or null before {@link #k()}. */
        public e p() {
            return dialog;
        }

        public e getDialog() {
            return p();
        }

        /** isShowing */
        public boolean s() {
            return dialog != null && dialog.isShowing();
        }

        /** show: builds the dialog if needed and shows it, unless its activity is going away. */
        public e a0() {
            Activity activity = i0();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return dialog;
            }
            if (dialog == null) {
                k();
            }
            dialog.show();
            return dialog;
        }

        public void show() {
            a0();
        }

        /** dismiss */
        public void n() {
            if (dialog != null && dialog.isShowing()) {
                Activity activity = i0();
                if (activity == null || !activity.isDestroyed()) {
                    dialog.dismiss();
                }
            }
        }

        public void dismiss() {
            n();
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

        /** startActivity(Class) */
        public void N(Class<? extends Activity> clazz) {
            startActivity(new Intent(context, clazz));
        }
    }
}
