/*
 * Glide ModelLoader that fetches every GlideUrl as an InputStream through an OkHttp Call.Factory;
 * the nested factory hands its Call.Factory to each loader it builds.
 */
package image.glide;

import androidx.annotation.NonNull;

import java.io.InputStream;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.Call;

/**
 * Model loader that turns a GlideUrl into an InputStream fetched through the given OkHttp
 * Call.Factory.
 */
public final class OkHttpImageLoader implements ModelLoader<GlideUrl, InputStream> {

    public final Call.Factory mFactory;

    /**
     * The default factory for {@link OkHttpImageLoader}s.
     */
    public static class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Shared by every loader this factory builds.
         */
        public final Call.Factory mFactory;

        public OkHttpLoaderFactory(@NonNull Call.Factory factory) {
            mFactory = factory;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpImageLoader(mFactory);
        }

        /**
         * Nothing to release: the Call.Factory is passed in from outside and left untouched.
         */
        @Override
        public void teardown() {}
    }

    public OkHttpImageLoader(@NonNull Call.Factory factory) {
        mFactory = factory;
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Claims every URL, so Glide picks this loader for any GlideUrl it is registered for.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        // The URL serves as the cache key; width, height and options are ignored, and the fetch
        // itself happens later inside OkHttpStreamFetcher.
        return new LoadData<>(url, new OkHttpStreamFetcher(mFactory, url));
    }
}
