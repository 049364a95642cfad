/*
 * Static entry points that pass a Context, Activity, Fragment or View to Glide.with, so each image
 * load follows the lifecycle of what it is given. Each overload casts the returned request manager
 * to ImageRequestManager, and the cast throws ClassCastException if Glide hands back another type.
 */
package app.pet.core.http.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import image.glide.ImageRequestManager;

/**
 * Entry point for image loading: hands out the app's {@link ImageRequestManager}s.
 */
public final class GlideApp {

    /**
     * Private, so the class is used only through its static methods.
     */
    private GlideApp() {
    }

    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    public static ImageRequestManager with(Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    public static ImageRequestManager with(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    public static ImageRequestManager with(View view) {
        return (ImageRequestManager) Glide.with(view);
    }
}
