/*
 * Acts as a control layer of the video player. The player hands itself over through attach and
 * reports each state through onPlayStateChanged; the view stores that state and uses it both to
 * show or hide the cover and to decide what a tap does. The cover is looked up after inflation, so
 * it is toggled only when the layout contains it.
 */
package com.ralvifen.pet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvifen.pet.R;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.InterControlView;

/**
 * The controls of one video page (play_item): its children are the cover {@code iv_thumb}, shown
 * until the page's video plays, and the title {@code tv_title}. A tap pauses or resumes the video, or
 * tries again after an error.
 */
public class PlayView extends FrameLayout implements InterControlView {

    private ImageView thumbView;
    private VideoPlayer<?> player;
    /**
     * Starts idle, so a tap before any state report does nothing.
     */
    private int playState = VideoPlayer.STATE_IDLE;

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Taps that come before attach are ignored.
            if (player == null) {
                return;
            }
            // In any state other than playing, paused or error, the tap does nothing.
            if (playState == VideoPlayer.STATE_PLAYING) {
                player.pause();
            } else if (playState == VideoPlayer.STATE_PAUSED || playState == VideoPlayer.STATE_ERROR) {
                player.start();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up here rather than in the constructor because XML children exist only once
        // inflation finishes; without this lookup the cover stays null and is never toggled.
        thumbView = findViewById(R.id.iv_thumb);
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
        this.playState = playState;
        // Released (idle): the cover again; otherwise the player's picture, loading circle or error.
        if (thumbView != null) {
            thumbView.setVisibility(playState == VideoPlayer.STATE_IDLE ? VISIBLE : GONE);
        }
    }
}
