// Stand-in for Glide's AppGlideModule under its built name k.h.a.q.a: a real
// com.bumptech.glide.module.AppGlideModule whose Glide-facing members hand on to the built-name ones.
package k.h.a.q;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import k.h.a.c;
import k.h.a.d;
import k.h.a.o.l.g;

/**
 * AppGlideModule under its built name.
 */
public abstract class a extends AppGlideModule {

    /** applyOptions. */
    public void a(Context context, d builder) {
    }

    /** registerComponents. */
    public void b(Context context, c glide, Registry registry) {
    }

    /** isManifestParsingEnabled. */
    public boolean c() {
        return true;
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        a(context, new d(builder));
    }

    /**
     * Also lets Glide's GlideUrl models reach the loaders the module registers for the built-name
     * GlideUrl ({@link g}).
     */
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        b(context, new c(glide), registry);
        registry.append(GlideUrl.class, InputStream.class, new UrlLoaderFactory());
    }

    @Override
    public final boolean isManifestParsingEnabled() {
        return c();
    }

    /** Makes the GlideUrl loader that hands each url on, as a {@link g}, to the loaders for g. */
    private static final class UrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Glide skips this factory's own entry while building it, so this finds only loaders for g
            // (an empty loader if there are none).
            return new UrlLoader(multiFactory.build(g.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    private static final class UrlLoader implements ModelLoader<GlideUrl, InputStream> {

        private final ModelLoader<g, InputStream> loader;

        UrlLoader(ModelLoader<g, InputStream> loader) {
            this.loader = loader;
        }

        @Override
        public boolean handles(GlideUrl url) {
            return loader.handles(toBuiltName(url));
        }

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
            return loader.buildLoadData(toBuiltName(url), width, height, options);
        }

        private static g toBuiltName(GlideUrl url) {
            return url instanceof g ? (g) url : new g(url.toStringUrl(), url::getHeaders);
        }
    }
}
