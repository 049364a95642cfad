// Stand-in for Glide's request.RequestListener under its built name k.h.a.s.f: the real interface.
package k.h.a.s;

import com.bumptech.glide.request.RequestListener;

/**
 * RequestListener under its built name.
 */
public interface f<R> extends RequestListener<R> {
}
