package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import i.b.h0;
import i.b.i0;
import i.b.l0;
import i.b.r_2;

import java.io.File;
import java.net.URL;

import k.h.a.j_2;
import k.h.a.p.h_2;
import k.h.a.p.l_2;

/**
 * 返回 {@link ImageRequestBuilder} 的请求管理器
 */
public class ImageRequestManager extends j_2 {

    /**
     * Passes all four arguments straight to the superclass. This class adds no state of its own.
     */
    public ImageRequestManager(@h0 k.h.a.c glide, @h0 h_2 requestTracker,
                               @h0 l_2 treeNode, @h0 Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @h0
    @Override
    public synchronized ImageRequestManager X(@h0 k.h.a.s.g options) {
        // The cast assumes the superclass hands back this manager, so chained calls keep the
        // subclass type.
        return (ImageRequestManager) super.X(options);
    }

    @Override
    public void Z(@h0 k.h.a.s.g options) {
        // The options stored here are always an ImageRequestOptions. Any other options object is
        // first applied onto a new ImageRequestOptions, so builder-specific settings stay
        // available.
        if (options instanceof ImageRequestOptions) {
            super.Z(options);
        } else {
            // 包装成 ImageRequestOptions 再设置
            super.Z(new ImageRequestOptions().a(options));
        }
    }

    @h0
    @Override
    public ImageRequestManager t(k.h.a.s.f<Object> requestListener) {
        return (ImageRequestManager) super.t(requestListener);
    }

    @h0
    @Override
    public synchronized ImageRequestManager u(@h0 k.h.a.s.g options) {
        return (ImageRequestManager) super.u(options);
    }

    @h0
    @Override
    @i.b.j_2
    public <ResourceType> ImageRequestBuilder<ResourceType> v(@h0 Class<ResourceType> resourceClass) {
        // Creates the builder directly rather than through super. The casts in the typed methods
        // below hold only if the superclass makes its builders through this method.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Bitmap> w() {
        return (ImageRequestBuilder<Bitmap>) super.w();
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> x() {
        return (ImageRequestBuilder<Drawable>) super.x();
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<File> y() {
        return (ImageRequestBuilder<File>) super.y();
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<k.h.a.o.m.h.c> z() {
        return (ImageRequestBuilder<k.h.a.o.m.h.c>) super.z();
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<File> C(@i0 Object model) {
        // Unlike the other model overloads, this one gives a File builder, not a Drawable builder.
        return (ImageRequestBuilder<File>) super.C(model);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<File> D() {
        return (ImageRequestBuilder<File>) super.D();
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> i(@i0 Bitmap model) {
        return (ImageRequestBuilder<Drawable>) super.i(model);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> h(@i0 Drawable model) {
        return (ImageRequestBuilder<Drawable>) super.h(model);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> e(@i0 Uri model) {
        return (ImageRequestBuilder<Drawable>) super.e(model);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> g(@i0 File model) {
        return (ImageRequestBuilder<Drawable>) super.g(model);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> n(@i0 @l0 @r_2 Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.n(resourceId);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> m(@i0 Object model) {
        return (ImageRequestBuilder<Drawable>) super.m(model);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> s(@i0 String model) {
        return (ImageRequestBuilder<Drawable>) super.s(model);
    }

    @Override
    @Deprecated
    @i.b.j_2
    public ImageRequestBuilder<Drawable> d(@i0 URL model) {
        // Kept for URL models but deprecated. Callers should prefer another model type such as a
        // String or Uri.
        return (ImageRequestBuilder<Drawable>) super.d(model);
    }

    @h0
    @Override
    @i.b.j_2
    public ImageRequestBuilder<Drawable> f(@i0 byte[] model) {
        return (ImageRequestBuilder<Drawable>) super.f(model);
    }
}
