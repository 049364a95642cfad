// Stand-in for Glide's request.RequestOptions under its built name k.h.a.s.g: a real
// com.bumptech.glide.request.RequestOptions with the built-name members the code calls.
package k.h.a.s;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions under its built name.
 */
public class g extends RequestOptions {

    /** bitmapTransform: new options that apply the given bitmap transformation. */
    public static g S0(Transformation<Bitmap> transformation) {
        return (g) new g().transform(transformation);
    }

    /** fitCenter. */
    public g B() {
        return (g) fitCenter();
    }

    /** centerCrop. */
    public g c() {
        return (g) centerCrop();
    }

    /** frame: the video frame at the given time in microseconds. */
    public g D(long frameTimeMicros) {
        return (g) frame(frameTimeMicros);
    }

    /** placeholder(int). */
    public g w0(int resourceId) {
        return (g) placeholder(resourceId);
    }

    /** error(int). */
    public g x(int resourceId) {
        return (g) error(resourceId);
    }
}
