// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener (built name k.w.a.b.g.b; no registry serves it).
package k.w.a.b.g;

import k.w.a.b.c.j_2;

/**
 * Told when the layout starts loading more.
 */
public interface b {

    /** The layout is loading more; call its f() or G() when done. */
    void f(j_2 refreshLayout);
}
