// Stand-in for Glide's RoundedCorners under the half-built name k.h.a.o.m.d.RoundedCorners (DogFragment):
// the same transformation as its built name k.h.a.o.m.d.b0.
package k.h.a.o.m.d;

/**
 * RoundedCorners under a half-built name.
 */
public final class RoundedCorners extends b0 {

    public RoundedCorners(int roundingRadius) {
        super(roundingRadius);
    }
}
