// Stand-in for Glide's MultiModelLoaderFactory under its built name k.h.a.o.l.r_2: carries the real
// com.bumptech.glide.load.model.MultiModelLoaderFactory to the app's model-loader factories.
package k.h.a.o.l;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * MultiModelLoaderFactory under its built name.
 */
public final class r_2 {

    final MultiModelLoaderFactory multiFactory;

    r_2(MultiModelLoaderFactory multiFactory) {
        this.multiFactory = multiFactory;
    }
}
