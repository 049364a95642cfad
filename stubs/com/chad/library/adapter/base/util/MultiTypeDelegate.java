// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiTypeDelegate (no registry
// serves it): gives each item its view type and maps each type to a layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Item types and their layouts for a {@link com.chad.library.adapter.base.BaseQuickAdapter}.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    /** The view type of an item. */
    public abstract int getItemType(T item);

    /** Registers the layout shown for a view type. */
    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The layout registered for a view type. */
    public int layoutOf(int type) {
        int layout = layouts.get(type, 0);
        // An unregistered type throws here, unlike the library's getLayoutId, which returns its
        // not-found value instead.
        if (layout == 0) {
            throw new IllegalArgumentException("no layout registered for view type " + type);
        }
        return layout;
    }
}
