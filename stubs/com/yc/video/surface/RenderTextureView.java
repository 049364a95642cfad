// Stands in for the YC video player's RenderTextureView (no registry serves the library): a TextureView that
// hands its surface to the kernel player and sizes itself to the video by scale type.
package com.yc.video.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

/**
 * TextureView render view.
 */
public class RenderTextureView extends TextureView implements k.b0.d.h.a, TextureView.SurfaceTextureListener {
    private k.b0.a.e.a player;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;
    private int scaleType;

    public RenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void a() {
        if (player != null) player.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void b(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public Bitmap c() {
        return getBitmap();
    }

    @Override
    public void d(k.b0.a.e.a player) {
        this.player = player;
        if (surface != null) player.setSurface(surface);
    }

    @Override
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int rotation) {
        if (rotation != getRotation()) {
            setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only scale types 0 and 5 change the size here. Every other type, including the library's
        // 16:9 (1), 4:3 (2) and original-size (4) modes, simply fills the measure spec. A 90 or
        // 270 degree rotation also does not swap the sides, as the library's measuring does.
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0 && (scaleType == 0 || scaleType == 5)) {
            // Fit (0) shrinks the side where the video is relatively smaller, crop (5) grows the other one.
            boolean videoWider = (long) videoWidth * height > (long) width * videoHeight;
            if (videoWider == (scaleType == 0)) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        a();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
