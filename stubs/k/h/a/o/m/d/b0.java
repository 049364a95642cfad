// Stand-in for Glide's RoundedCorners under its built name k.h.a.o.m.d.b0: hands each call on to a real
// com.bumptech.glide.load.resource.bitmap.RoundedCorners (a final class, so it is held, not extended).
package k.h.a.o.m.d;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

/**
 * RoundedCorners under its built name: rounds the corners of a bitmap by the given radius in pixels.
 */
public class b0 implements Transformation<Bitmap> {

    private final RoundedCorners corners;

    public b0(int roundingRadius) {
        corners = new RoundedCorners(roundingRadius);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return corners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        corners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b0 && corners.equals(((b0) o).corners);
    }

    @Override
    public int hashCode() {
        return corners.hashCode();
    }
}
