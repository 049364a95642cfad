// Stand-in for Glide's ModelLoaderFactory under its built name k.h.a.o.l.o_2: a real
// com.bumptech.glide.load.model.ModelLoaderFactory whose members hand on to the built-name ones.
package k.h.a.o.l;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * ModelLoaderFactory under its built name.
 */
public interface o_2<Model, Data> extends ModelLoaderFactory<Model, Data> {

    /** teardown. */
    void a();

    /** build. */
    n_2<Model, Data> c(r_2 multiFactory);

    @Override
    default ModelLoader<Model, Data> build(MultiModelLoaderFactory multiFactory) {
        return c(new r_2(multiFactory));
    }

    @Override
    default void teardown() {
        a();
    }
}
