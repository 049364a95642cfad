// Stand-in for SmartRefreshLayout 1.x RefreshLayout (no registry serves it):
// the refresh layout as its listeners and part creators receive it.
package com.scwang.smartrefresh.layout.api;

/**
 * A refresh layout, handed to the refresh and load-more listeners.
 */
public interface RefreshLayout {
}
