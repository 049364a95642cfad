// Stands in for the YC video player's render view interface (built name k.b0.d.h.a; no registry serves the
// library). Implemented by RenderTextureView and the app's VideoViewWrapper.
package k.b0.d.h;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A view the video picture is drawn on.
 */
public interface a {
    /** Releases the surface. */
    void a();

    /** The video's size, once known. */
    void b(int videoWidth, int videoHeight);

    /** A snapshot of the picture, or null. */
    Bitmap c();

    /** Sends the picture of this kernel player to the view. */
    void d(k.b0.a.e.a player);

    /** 0 fits the video inside, 5 crops it to fill, anything else stretches it to the view. */
    void setScaleType(int scaleType);

    void setVideoRotation(int rotation);

    View getView();
}
