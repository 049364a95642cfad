// Stand-in for Glide's LruResourceCache under its built name k.h.a.o.k.y.i_2: the real memory cache.
package k.h.a.o.k.y;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * LruResourceCache under its built name.
 */
public class i_2 extends LruResourceCache {

    public i_2(int size) {
        super(size);
    }
}
