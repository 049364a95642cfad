// Stand-in for Glide's LruBitmapPool under its built name k.h.a.o.k.x.k_2: the real pool.
package k.h.a.o.k.x;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

/**
 * LruBitmapPool under its built name.
 */
public class k_2 extends LruBitmapPool {

    public k_2(int maxSize) {
        super(maxSize);
    }
}
