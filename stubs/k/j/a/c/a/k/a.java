// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiTypeDelegate (built name k.j.a.c.a.k.a; no registry
// serves it): gives each item its view type and maps each type to a layout.
package k.j.a.c.a.k;

import android.util.SparseIntArray;

/**
 * Item types and their layouts for a {@link k.j.a.c.a.c}.
 */
public abstract class a<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    /** The view type of an item. */
    public abstract int d(T item);

    /** Registers the layout shown for a view type. */
    public a<T> f(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The layout registered for a view type. */
    public int layoutOf(int type) {
        int layout = layouts.get(type, 0);
        if (layout == 0) {
            throw new IllegalArgumentException("no layout registered for view type " + type);
        }
        return layout;
    }
}
