// Stand-in for Glide's GifDrawable under its built name k.h.a.o.m.h.c, used only as a type argument
// (k.h.a.j_2#z()); the requests typed with it load real com.bumptech.glide.load.resource.gif.GifDrawable.
package k.h.a.o.m.h;

/**
 * GifDrawable under its built name (type argument only).
 */
public interface c {
}
