package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;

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
    public ImageRequestManager(@NonNull k.h.a.c glide, @NonNull h_2 requestTracker,
                               @NonNull l_2 treeNode, @NonNull Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager X(@NonNull k.h.a.s.g options) {
        // The cast assumes the superclass hands back this manager, so chained calls keep the
        // subclass type.
        return (ImageRequestManager) super.X(options);
    }

    @Override
    public void Z(@NonNull k.h.a.s.g options) {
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

    @NonNull
    @Override
    public ImageRequestManager t(k.h.a.s.f<Object> requestListener) {
        return (ImageRequestManager) super.t(requestListener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager u(@NonNull k.h.a.s.g options) {
        return (ImageRequestManager) super.u(options);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> v(@NonNull Class<ResourceType> resourceClass) {
        // Creates the builder directly rather than through super. The casts in the typed methods
        // below hold only if the superclass makes its builders through this method.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Bitmap> w() {
        return (ImageRequestBuilder<Bitmap>) super.w();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> x() {
        return (ImageRequestBuilder<Drawable>) super.x();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<File> y() {
        return (ImageRequestBuilder<File>) super.y();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<k.h.a.o.m.h.c> z() {
        return (ImageRequestBuilder<k.h.a.o.m.h.c>) super.z();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<File> C(@Nullable Object model) {
        // Unlike the other model overloads, this one gives a File builder, not a Drawable builder.
        return (ImageRequestBuilder<File>) super.C(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<File> D() {
        return (ImageRequestBuilder<File>) super.D();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> i(@Nullable Bitmap model) {
        return (ImageRequestBuilder<Drawable>) super.i(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> h(@Nullable Drawable model) {
        return (ImageRequestBuilder<Drawable>) super.h(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> e(@Nullable Uri model) {
        return (ImageRequestBuilder<Drawable>) super.e(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> g(@Nullable File model) {
        return (ImageRequestBuilder<Drawable>) super.g(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> n(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.n(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> m(@Nullable Object model) {
        return (ImageRequestBuilder<Drawable>) super.m(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> s(@Nullable String model) {
        return (ImageRequestBuilder<Drawable>) super.s(model);
    }

    @Override
    @Deprecated
    @CheckResult
    public ImageRequestBuilder<Drawable> d(@Nullable URL model) {
        // Kept for URL models but deprecated. Callers should prefer another model type such as a
        // String or Uri.
        return (ImageRequestBuilder<Drawable>) super.d(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> f(@Nullable byte[] model) {
        return (ImageRequestBuilder<Drawable>) super.f(model);
    }
}
