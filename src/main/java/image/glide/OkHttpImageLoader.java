package image.glide;

import androidx.annotation.NonNull;

import java.io.InputStream;

import k.h.a.o.l.n_2;
import k.h.a.o.l.o_2;
import k.h.a.o.l.r_2;

import okhttp3.Call;

/**
 * Model loader that turns a k.h.a.o.l.g into an InputStream fetched through the given OkHttp
 * Call.Factory.
 */
public final class OkHttpImageLoader implements n_2<k.h.a.o.l.g, InputStream> {

    public final Call.Factory mFactory;

    /**
     * The default factory for {@link OkHttpImageLoader}s.
     */
    public static class OkHttpLoaderFactory implements o_2<k.h.a.o.l.g, InputStream> {

        public final Call.Factory mFactory;

        public OkHttpLoaderFactory(@NonNull Call.Factory factory) {
            mFactory = factory;
        }

        @NonNull
        @Override
        public n_2<k.h.a.o.l.g, InputStream> c(@NonNull r_2 multiFactory) {
            // Every loader made by this factory shares the same Call.Factory.
            return new OkHttpImageLoader(mFactory);
        }

        @Override
        public void a() {}
    }

    public OkHttpImageLoader(@NonNull Call.Factory factory) {
        mFactory = factory;
    }

    @Override
    public boolean a(@NonNull k.h.a.o.l.g url) {
        // Accepts every model of this type.
        return true;
    }

    @Override
    public n_2.a<InputStream> b(@NonNull k.h.a.o.l.g url, int width, int height, @NonNull k.h.a.o.f options) {
        // Width, height and options are not passed to the fetcher, so they do not change the
        // request.
        return new n_2.a<>(url, new OkHttpStreamFetcher(mFactory, url));
    }
}
