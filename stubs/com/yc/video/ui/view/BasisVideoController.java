// Stands in for the YC video player's BasisVideoController (no registry serves the library): the layer above
// the picture that holds the control components and tells them the play state.
package com.yc.video.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.video.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller of a VideoPlayer. Components added with isDissociate stay where they are in the layout and only
 * get the play state; they are dropped when the player is released (each play session adds its own).
 */
public class BasisVideoController extends FrameLayout {
    /**
     * Unlike the library's controller, this one never shows or hides its components on a tap and
     * has no auto-hide timer, gestures, full-screen or lock state, or progress updates. Its
     * components only hear the play state.
     */
    private final List<InterControlView> components = new ArrayList<>();
    private final List<InterControlView> dissociated = new ArrayList<>();
    private VideoPlayer<?> player;
    private int playState = VideoPlayer.STATE_IDLE;

    public BasisVideoController(Context context) {
        this(context, null);
    }

    public BasisVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Full screen by device orientation: this player has no full-screen mode, so there is nothing to turn on. */
    public void setEnableOrientation(boolean enableOrientation) {
    }

    /** Adds the default components: a loading circle while preparing and an error text (tap retries). */
    public void L() {
        addControlComponent(new LoadingView(getContext()), false);
        addControlComponent(new ErrorView(getContext()), false);
    }

    /** Adds a component; with isDissociate its view is not put into the controller. */
    public void addControlComponent(InterControlView component, boolean isDissociate) {
        if (component == null || components.contains(component)) return;
        components.add(component);
        if (isDissociate) {
            dissociated.add(component);
        } else {
            addView(component.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
        if (player != null) component.attach(player);
        component.onPlayStateChanged(playState);
    }

    /** Called by VideoPlayer.setController. */
    public void setPlayer(VideoPlayer<?> player) {
        this.player = player;
        for (InterControlView component : components) component.attach(player);
    }

    /** Called by the player on every state change, and on release (STATE_IDLE). */
    public void setPlayState(int playState) {
        this.playState = playState;
        for (InterControlView component : new ArrayList<>(components)) component.onPlayStateChanged(playState);
        if (playState == VideoPlayer.STATE_IDLE) {
            components.removeAll(dissociated);
            dissociated.clear();
        }
    }

    /** Shown while the video is being opened. */
    static class LoadingView extends ProgressBar implements InterControlView {
        LoadingView(Context context) {
            super(context);
            setVisibility(GONE);
        }

        @Override
        public void attach(VideoPlayer<?> player) {
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPlayStateChanged(int playState) {
            setVisibility(playState == VideoPlayer.STATE_PREPARING ? VISIBLE : GONE);
        }
    }

    /** Shown when the video cannot be played; a tap tries again. */
    static class ErrorView extends TextView implements InterControlView {
        private VideoPlayer<?> player;

        ErrorView(Context context) {
            super(context);
            setText("视频加载失败，点击重试");
            setTextColor(Color.WHITE);
            setVisibility(GONE);
            setOnClickListener(v -> {
                if (player != null) player.start();
            });
        }

        @Override
        public void attach(VideoPlayer<?> player) {
            this.player = player;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPlayStateChanged(int playState) {
            setVisibility(playState == VideoPlayer.STATE_ERROR ? VISIBLE : GONE);
        }
    }
}
