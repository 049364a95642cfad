// Stand-in for SmartRefreshLayout 1.x OnRefreshListener (built name k.w.a.b.g.d; no registry serves it).
package k.w.a.b.g;

import k.w.a.b.c.j_2;

/**
 * Told when the layout starts refreshing.
 */
public interface d {

    /** The layout is refreshing; call its H() when done. */
    void l(j_2 refreshLayout);
}
