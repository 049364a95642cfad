// Stands in for the YC video player's kernel player (built name k.b0.a.e.a; no registry serves the library):
// plays one URL through android.media.MediaPlayer and reports what happens to one listener.
package k.b0.a.e;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * The kernel player: a MediaPlayer behind a small listener. Failures are reported, never thrown.
 */
public class a {

    /** What the kernel reports to its owner. */
    public interface Listener {
        void onPrepared();

        void onError(String what);

        void onCompletion();

        void onVideoSizeChanged(int width, int height);
    }

    private MediaPlayer mediaPlayer;
    private Listener listener;
    private Surface surface;
    private boolean looping;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Opens the URL and prepares it in the background; onPrepared or onError follows. */
    public void prepare(String url) {
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp == mediaPlayer && listener != null) listener.onPrepared();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) fail("MediaPlayer error " + what + "/" + extra);
            return true;
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer && listener != null) listener.onCompletion();
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mp == mediaPlayer && listener != null) listener.onVideoSizeChanged(width, height);
        });
        try {
            player.setLooping(looping);
            if (surface != null) player.setSurface(surface);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception | Error e) {
            fail(String.valueOf(e));
        }
    }

    public void start() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            fail(String.valueOf(e));
        }
    }

    public void pause() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.pause();
        } catch (Exception e) {
            fail(String.valueOf(e));
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    /** The surface the picture goes to; null detaches it. */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setSurface(surface);
        } catch (Exception e) {
            fail(String.valueOf(e));
        }
    }

    public void release() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
                // Already gone.
            }
        }
    }

    private void fail(String what) {
        release();
        if (listener != null) listener.onError(what);
    }
}
