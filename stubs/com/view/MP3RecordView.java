// Stands in for the press-to-record view com.view.MP3RecordView (no registry serves it): records the microphone
// with android.media.MediaRecorder (AAC in an .m4a file) while its root view is pressed.
package com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Press the root view to record, lift to finish (listener a(path, ms)); a cancelled press (moving out of the
 * view, ACTION_CANCEL) or a recorder that fails ends with listener b(path) and no file.
 */
public class MP3RecordView extends ImageView {

    /** Told how a recording ended. */
    public interface d {
        /** Finished: the file and its length in milliseconds. */
        void a(String path, int durationMs);

        /** Cancelled or failed: the file that was (or would have been) written, now deleted. */
        void b(String path);
    }

    private static final int LEVEL_INTERVAL_MS = 100;

    private ImageView rootView;
    private String rootFilePath;
    private d listener;
    private boolean showOnlyWhileRecording;
    private boolean showLevel;
    private MediaRecorder recorder;
    private String recordPath;
    private long startTime;

    private final Runnable levelUpdater = new Runnable() {
        @Override
        public void run() {
            if (recorder == null || !showLevel) return;
            try {
                // getMaxAmplitude is 0..32767; image levels are 0..10000.
                setImageLevel(recorder.getMaxAmplitude() * 10000 / 32767);
            } catch (RuntimeException ignored) {
                // The recorder stopped meanwhile.
            }
            postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private final OnTouchListener pressListener = (v, event) -> {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
                    cancelRecording();
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording();
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelRecording();
                return true;
            default:
                return false;
        }
    };

    public MP3RecordView(Context context) {
        super(context);
    }

    public MP3RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MP3RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view the user presses (this view itself when none is set). */
    public void setRootView(ImageView rootView) {
        this.rootView = rootView;
    }

    /** The folder the recordings go to; created when needed. */
    public void setRootFilePath(String rootFilePath) {
        this.rootFilePath = rootFilePath;
    }

    public void setOnRecordCompleteListener(d listener) {
        this.listener = listener;
    }

    /** Binds the press handling to the root view. */
    public void n() {
        (rootView != null ? rootView : this).setOnTouchListener(pressListener);
    }

    /** This view shows only while a recording runs. */
    public void o() {
        showOnlyWhileRecording = true;
        if (recorder == null) setVisibility(INVISIBLE);
    }

    /** While recording, this view's image level follows the microphone level. */
    public void p() {
        showLevel = true;
    }

    @SuppressWarnings("deprecation")
    private void startRecording() {
        if (recorder != null) return;
        File dir = rootFilePath != null ? new File(rootFilePath) : getContext().getCacheDir();
        dir.mkdirs();
        recordPath = new File(dir, "record_" + System.currentTimeMillis() + ".m4a").getPath();
        MediaRecorder newRecorder = new MediaRecorder();
        try {
            newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            newRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            newRecorder.setOutputFile(recordPath);
            newRecorder.prepare();
            newRecorder.start();
        } catch (Exception e) {
            newRecorder.release();
            endCancelled();
            return;
        }
        recorder = newRecorder;
        startTime = SystemClock.elapsedRealtime();
        if (showOnlyWhileRecording) setVisibility(VISIBLE);
        if (showLevel) post(levelUpdater);
    }

    private void finishRecording() {
        if (recorder == null) return;
        int duration = (int) (SystemClock.elapsedRealtime() - startTime);
        if (!stopRecorder()) {
            // Too short to hold any audio: the recorder refuses to stop cleanly.
            endCancelled();
            return;
        }
        String path = recordPath;
        recordPath = null;
        if (listener != null) listener.a(path, duration);
    }

    private void cancelRecording() {
        if (recorder == null) return;
        stopRecorder();
        endCancelled();
    }

    /** Stops and frees the recorder; false when stopping failed. */
    private boolean stopRecorder() {
        removeCallbacks(levelUpdater);
        setImageLevel(0);
        if (showOnlyWhileRecording) setVisibility(INVISIBLE);
        MediaRecorder stopped = recorder;
        recorder = null;
        boolean ok = true;
        try {
            stopped.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        stopped.release();
        return ok;
    }

    private void endCancelled() {
        String path = recordPath;
        recordPath = null;
        if (path != null) new File(path).delete();
        if (listener != null) listener.b(path);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRecording();
        super.onDetachedFromWindow();
    }
}
