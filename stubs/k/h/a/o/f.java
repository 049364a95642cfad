// Stand-in for Glide's load.Options under its built name k.h.a.o.f: carries the real
// com.bumptech.glide.load.Options of a load to the app's model loaders.
package k.h.a.o;

import com.bumptech.glide.load.Options;

/**
 * Options under its built name.
 */
public final class f {

    final Options options;

    public f(Options options) {
        this.options = options;
    }
}
