// Stand-in for Glide's GlideUrl under its built name k.h.a.o.l.g: a real
// com.bumptech.glide.load.model.GlideUrl. Glide's own GlideUrl models reach loaders registered for this
// class through the bridge that k.h.a.q.a registers.
package k.h.a.o.l;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * GlideUrl under its built name.
 */
public class g extends GlideUrl {

    public g(String url, Headers headers) {
        super(url, headers);
    }
}
