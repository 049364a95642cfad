// Stand-in for Glide's request.RequestOptions under the half-built name k.h.a.s.RequestOptions
// (DogFragment): its static factory hands on to the real com.bumptech.glide.request.RequestOptions.
package k.h.a.s;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * RequestOptions under a half-built name.
 */
public final class RequestOptions {

    private RequestOptions() {
    }

    /** Options that apply the given bitmap transformation. */
    public static com.bumptech.glide.request.RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation);
    }
}
