// Stands in for the YC video player's VideoPlayer (no registry serves the library): a FrameLayout that plays
// one URL through the MediaPlayer kernel (k.b0.a.e.a) onto a render view, below its controller.
package com.yc.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.yc.video.surface.RenderTextureView;
import com.yc.video.ui.view.BasisVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * Video player view. Every failure (an unreachable URL, a bad file) ends in STATE_ERROR, told to the state
 * listeners and the controller; nothing is thrown.
 *
 * @param <P> the kernel player type; the MediaPlayer kernel is the only one
 */
public class VideoPlayer<P extends k.b0.a.e.a> extends FrameLayout implements k.b0.a.e.a.Listener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    /** Told each play state change. */
    public interface OnStateChangeListener {
        void onPlayStateChanged(int playState);
    }

    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private boolean looping;
    private int screenScaleType;
    private k.b0.d.h.c renderViewFactory;
    private k.b0.d.h.a renderView;
    private BasisVideoController controller;
    private k.b0.a.e.a kernel;
    private boolean prepared;
    private int playState = STATE_IDLE;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (kernel != null) kernel.setLooping(looping);
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        if (renderView != null) renderView.setScaleType(screenScaleType);
    }

    /** Makes the render view at each start; without one a RenderTextureView is used. */
    public void setRenderViewFactory(k.b0.d.h.c renderViewFactory) {
        this.renderViewFactory = renderViewFactory;
    }

    public void setController(BasisVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            k.b0.d.i.c.A(controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayer(this);
            controller.setPlayState(playState);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        listeners.remove(listener);
    }

    public int getCurrentPlayState() {
        return playState;
    }

    /** Opens the URL and plays it when ready; from STATE_PAUSED it resumes. */
    public void start() {
        if (playState == STATE_PAUSED) {
            resume();
            return;
        }
        if (playState == STATE_PREPARING || playState == STATE_PLAYING) return;
        releaseKernel();
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        kernel = new k.b0.a.e.a();
        kernel.setListener(this);
        kernel.setLooping(looping);
        renderView = renderViewFactory != null ? renderViewFactory.a(getContext()) : new RenderTextureView(getContext());
        View view = renderView.getView();
        k.b0.d.i.c.A(view);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView.setScaleType(screenScaleType);
        renderView.d(kernel);
        setPlayState(STATE_PREPARING);
        kernel.prepare(url);
    }

    /** Pause. */
    public void pause() {
        if (playState == STATE_PLAYING) {
            k.b0.a.e.a current = kernel;
            current.pause();
            if (kernel == current) setPlayState(STATE_PAUSED);
        } else if (playState == STATE_PREPARING) {
            // Stays paused once prepared.
            setPlayState(STATE_PAUSED);
        }
    }

    /** Resume after pause(); does nothing in any other state. */
    public void resume() {
        if (playState != STATE_PAUSED) return;
        if (prepared) {
            play();
        } else {
            setPlayState(STATE_PREPARING);
        }
    }

    /** Release: stops, frees the kernel and the render view; back to STATE_IDLE. */
    public void release() {
        releaseKernel();
        playState = STATE_IDLE;
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) listener.onPlayStateChanged(STATE_IDLE);
        if (controller != null) controller.setPlayState(STATE_IDLE);
    }

    /** Back press: handled only to leave full screen, which this player does not have; so never handled. */
    public boolean onBackPressed() {
        return false;
    }

    /** Starts the prepared kernel; a failure has already set STATE_ERROR when start returns. */
    private void play() {
        k.b0.a.e.a current = kernel;
        current.start();
        if (kernel == current) setPlayState(STATE_PLAYING);
    }

    private void releaseKernel() {
        if (kernel != null) {
            kernel.setListener(null);
            kernel.release();
            kernel = null;
        }
        if (renderView != null) {
            renderView.a();
            removeView(renderView.getView());
            renderView = null;
        }
        prepared = false;
    }

    private void setPlayState(int playState) {
        if (this.playState == playState) return;
        this.playState = playState;
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) listener.onPlayStateChanged(playState);
        if (controller != null) controller.setPlayState(playState);
    }

    @Override
    public void onPrepared() {
        prepared = true;
        if (playState == STATE_PREPARING) play();
    }

    @Override
    public void onError(String what) {
        k.b0.a.f.c.d("play error: " + url + " " + what);
        releaseKernel();
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        setPlayState(STATE_COMPLETED);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (renderView != null) renderView.b(width, height);
    }
}
