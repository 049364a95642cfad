// Stand-in for SmartRefreshLayout 1.x RefreshLayout (built name k.w.a.b.c.j_2; no registry serves it):
// the refresh layout as its listeners and part creators receive it.
package k.w.a.b.c;

/**
 * A refresh layout, handed to the refresh and load-more listeners.
 */
public interface j_2 {
}
