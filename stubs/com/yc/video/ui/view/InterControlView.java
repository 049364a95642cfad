// Stands in for the control-component interface of the YC video player (no registry serves the library; the
// code names no built name for it, so it is named here). BasisVideoController.addControlComponent(...)
// takes these.
package com.yc.video.ui.view;

import android.view.View;

import com.yc.video.player.VideoPlayer;

/**
 * A piece of the player's controls (a loading view, an error view, a page's own overlay ...).
 */
public interface InterControlView {
    /** The player the controller belongs to; the component may call start/pause/resume on it. */
    void attach(VideoPlayer<?> player);

    /**
     * The library's interface also has callbacks for visibility, player state, progress and
     * locking.
     */
    View getView();

    /** One of the VideoPlayer.STATE_* values. */
    void onPlayStateChanged(int playState);
}
