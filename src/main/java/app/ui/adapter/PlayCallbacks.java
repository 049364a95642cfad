/*
 * Groups the playback callback interface; the private constructor prevents instances.
 */
package app.ui.adapter;

/**
 * Callbacks of {@link com.ralvifen.pet.util.MediaPlay}'s playback.
 */
public final class PlayCallbacks {

    private PlayCallbacks() {
    }

    /**
     * Told when a clip starts, when a newer clip stops it, and when it plays to its end.
     */
    public interface PlayCallback {
        void onPlayStart();

        void onPlayStop();

        void onComplete();
    }
}
