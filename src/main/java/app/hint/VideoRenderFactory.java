/*
 * Factory whose override of a builds a VideoViewWrapper around a new RenderTextureView created for
 * the given context.
 */
package app.hint;

import android.content.Context;

import app.cps.kepler.widget.VideoViewWrapper;

import com.yc.video.surface.RenderTextureView;

public class VideoRenderFactory extends k.b0.d.h.c
{
    static public VideoRenderFactory create()
    {
        return new VideoRenderFactory();
    }

    @Override
    public k.b0.d.h.a a(Context context)
    {
        return new VideoViewWrapper(new RenderTextureView(context));
    }
}
