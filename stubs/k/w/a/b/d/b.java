// Stand-in for SmartRefreshLayout 1.x SpinnerStyle (built name k.w.a.b.d.b; no registry serves it):
// how a header or footer moves while the content is pulled.
package k.w.a.b.d;

/**
 * How a refresh part moves.
 */
public final class b {

    /** The part sits next to the content and moves with it (the only style this layout has). */
    public static final b e = new b("Translate");

    private final String name;

    private b(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
