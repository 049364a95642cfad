// Stand-in for hjq TitleBar's OnTitleBarListener (no registry serves it).
package com.hjq.bar;

import android.view.View;

/**
 * Clicks on a {@link TitleBar}'s three parts.
 */
public interface OnTitleBarListener {

    void onLeftClick(View view);

    void onTitleClick(View view);

    void onRightClick(View view);
}
