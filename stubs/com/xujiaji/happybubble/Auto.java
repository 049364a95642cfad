// Stand-in for HappyBubble's Auto (com.xujiaji.happybubble.Auto; no registry serves it): where a bubble
// may go relative to the clicked view.
package com.xujiaji.happybubble;

/**
 * Placement rule of a {@link BubbleDialog}.
 */
public enum Auto {
    /** Below, above, right or left of the clicked view: whichever side has the most room. */
    AROUND
}
