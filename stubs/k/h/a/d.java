// Stand-in for Glide's GlideBuilder under its built name k.h.a.d: hands each setting on to the real
// com.bumptech.glide.GlideBuilder it wraps.
package k.h.a;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.request.RequestOptions;

/**
 * GlideBuilder under its built name.
 */
public final class d {

    private final GlideBuilder builder;

    public d(GlideBuilder builder) {
        this.builder = builder;
    }

    /** setBitmapPool. */
    public d e(BitmapPool bitmapPool) {
        builder.setBitmapPool(bitmapPool);
        return this;
    }

    /** setDefaultRequestOptions. */
    public d h(RequestOptions requestOptions) {
        builder.setDefaultRequestOptions(requestOptions);
        return this;
    }

    /** setDiskCache. */
    public d j(DiskCache.Factory diskCacheFactory) {
        builder.setDiskCache(diskCacheFactory);
        return this;
    }

    /** setMemoryCache. */
    public d q(MemoryCache memoryCache) {
        builder.setMemoryCache(memoryCache);
        return this;
    }
}
