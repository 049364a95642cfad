// Stand-in for Glide's ModelLoader (and LoadData) under the built name k.h.a.o.l.n_2: a real
// com.bumptech.glide.load.model.ModelLoader whose members hand on to the built-name ones.
package k.h.a.o.l;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import k.h.a.o.f;

/**
 * ModelLoader under its built name.
 */
public interface n_2<Model, Data> extends ModelLoader<Model, Data> {

    /** handles. */
    boolean a(Model model);

    /** buildLoadData. */
    a<Data> b(Model model, int width, int height, f options);

    @Override
    default boolean handles(Model model) {
        return a(model);
    }

    @Override
    default ModelLoader.LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        return b(model, width, height, new f(options));
    }

    /**
     * ModelLoader.LoadData under its built name.
     */
    class a<Data> extends ModelLoader.LoadData<Data> {

        public a(Key sourceKey, DataFetcher<Data> fetcher) {
            super(sourceKey, fetcher);
        }
    }
}
