// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView; no registry serves it): an
// ImageView that shows the whole picture, centred; the code uses no zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view fitting its picture inside itself.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
