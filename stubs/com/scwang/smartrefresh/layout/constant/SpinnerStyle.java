// Stand-in for SmartRefreshLayout 1.x SpinnerStyle (no registry serves it):
// how a header or footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a refresh part moves.
 */
public final class SpinnerStyle {

    /** The part sits next to the content and moves with it (the only style this layout has). */
    public static final SpinnerStyle Translate = new SpinnerStyle("Translate");

    /**
     * Only Translate exists here, unlike SmartRefreshLayout 1.x, whose SpinnerStyle also offers
     * Scale, FixedBehind and FixedFront.
     */
    private final String name;

    private SpinnerStyle(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
