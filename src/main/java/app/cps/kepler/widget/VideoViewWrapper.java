/*
 * Decorator that forwards every call to the wrapped view unchanged, except that it takes over the
 * scale type. When both sizes passed to the two-int method are positive, it forwards them and then
 * sets scale type 5 for content taller than wide and 0 otherwise. Outside calls to setScaleType
 * are dropped, so that choice is not overwritten.
 */
package app.cps.kepler.widget;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 视频渲染View包装, 用在竖版视频播放控件
 */
public class VideoViewWrapper implements k.b0.d.h.a {
    protected k.b0.d.h.a wrapped;

    public VideoViewWrapper(@NonNull k.b0.d.h.a wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void a() {
        wrapped.a();
    }

    @Override
    public void b(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored entirely, and the wrapped view keeps its old size and
        // scale type; a square video such as 720 × 720 takes the 0 branch.
        if (videoWidth > 0 && videoHeight > 0) {
            wrapped.b(videoWidth, videoHeight);
            // 竖版视频与横版视频使用不同的缩放模式
            if (videoHeight > videoWidth) {
                wrapped.setScaleType(5);
            } else {
                wrapped.setScaleType(0);
            }
        }
    }


    @Override
    public void setScaleType(int scaleType) {
        // 缩放模式由视频尺寸决定，忽略外部设置
    }

    @Override
    public Bitmap c() {
        return wrapped.c();
    }

    @Override
    public void setVideoRotation(int rotation) {
        wrapped.setVideoRotation(rotation);
    }

    @Override
    public void d(@NonNull k.b0.a.e.a vp) {
        wrapped.d(vp);
    }

    @Override
    public View getView() {
        return wrapped.getView();
    }
}
