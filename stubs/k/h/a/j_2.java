// Stand-in for Glide's RequestManager under its built name k.h.a.j_2: a real
// com.bumptech.glide.RequestManager whose built-name members hand on to the real ones.
package k.h.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

import k.h.a.p.h_2;
import k.h.a.p.l_2;
import k.h.a.s.f;
import k.h.a.s.g;

/**
 * RequestManager under its built name. Every builder it makes comes from {@link #v(Class)}, so a
 * subclass that overrides {@code v} gets its own builder type from every method.
 */
public class j_2 extends RequestManager {

    public j_2(c glide, h_2 lifecycle, l_2 treeNode, Context context) {
        super(glide.glide, lifecycle, treeNode, context);
    }

    /** Glide's own builders (asBitmap, load ...) are made here, so they come from {@link #v}. */
    @Override
    public <ResourceType> i_2<ResourceType> as(Class<ResourceType> resourceClass) {
        return v(resourceClass);
    }

    /** Glide's own option changes go through {@link #Z}. */
    @Override
    protected synchronized void setRequestOptions(RequestOptions toSet) {
        Z(toSet instanceof g ? (g) toSet : (g) new g().apply(toSet));
    }

    /** setRequestOptions. */
    public void Z(g options) {
        super.setRequestOptions(options);
    }

    /** setDefaultRequestOptions. */
    public synchronized j_2 X(g options) {
        setDefaultRequestOptions(options);
        return this;
    }

    /** addDefaultRequestListener. */
    public j_2 t(f<Object> requestListener) {
        addDefaultRequestListener(requestListener);
        return this;
    }

    /** applyDefaultRequestOptions. */
    public synchronized j_2 u(g options) {
        applyDefaultRequestOptions(options);
        return this;
    }

    /** as(Class). */
    public <ResourceType> i_2<ResourceType> v(Class<ResourceType> resourceClass) {
        return new i_2<>(glide, this, resourceClass, context);
    }

    /** asBitmap. */
    public i_2<Bitmap> w() {
        return (i_2<Bitmap>) asBitmap();
    }

    /** asDrawable. */
    public i_2<Drawable> x() {
        return (i_2<Drawable>) asDrawable();
    }

    /** asFile. */
    public i_2<File> y() {
        return (i_2<File>) asFile();
    }

    /** asGif: a real GifDrawable request, typed with the built name of GifDrawable. */
    @SuppressWarnings("unchecked")
    public i_2<k.h.a.o.m.h.c> z() {
        return (i_2<k.h.a.o.m.h.c>) (i_2<?>) asGif();
    }

    /** download(Object). */
    public i_2<File> C(Object model) {
        return (i_2<File>) download(model);
    }

    /** downloadOnly. */
    public i_2<File> D() {
        return (i_2<File>) downloadOnly();
    }

    /** load(URL). */
    @Deprecated
    public i_2<Drawable> d(URL model) {
        return (i_2<Drawable>) load(model);
    }

    /** load(Uri). */
    public i_2<Drawable> e(Uri model) {
        return (i_2<Drawable>) load(model);
    }

    /** load(byte[]). */
    public i_2<Drawable> f(byte[] model) {
        return (i_2<Drawable>) load(model);
    }

    /** load(File). */
    public i_2<Drawable> g(File model) {
        return (i_2<Drawable>) load(model);
    }

    /** load(Drawable). */
    public i_2<Drawable> h(Drawable model) {
        return (i_2<Drawable>) load(model);
    }

    /** load(Bitmap). */
    public i_2<Drawable> i(Bitmap model) {
        return (i_2<Drawable>) load(model);
    }

    /** load(Object). */
    public i_2<Drawable> m(Object model) {
        return (i_2<Drawable>) load(model);
    }

    /** load(Integer). */
    public i_2<Drawable> n(Integer model) {
        return (i_2<Drawable>) load(model);
    }

    /** load(String). */
    public i_2<Drawable> s(String model) {
        return (i_2<Drawable>) load(model);
    }
}
