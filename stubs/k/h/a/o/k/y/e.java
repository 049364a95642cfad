// Stand-in for Glide's DiskLruCacheWrapper under its built name k.h.a.o.k.y.e: hands on to the real one.
package k.h.a.o.k.y;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * DiskLruCacheWrapper under its built name.
 */
public final class e {

    private e() {
    }

    /** create(File, long): a disk cache of at most maxSize bytes in directory. */
    public static DiskCache d(File directory, long maxSize) {
        return DiskLruCacheWrapper.create(directory, maxSize);
    }
}
