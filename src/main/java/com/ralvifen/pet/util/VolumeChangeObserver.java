/*
 * Registers a broadcast receiver for the system's volume-changed action and passes the current
 * music volume to the listener, but only for changes to the music stream. registerReceiver must
 * come before any callback, and unregisterReceiver pairs with it; both are guarded, so repeating
 * either call changes nothing. The listener can be set or replaced at any time because the
 * receiver reads it on each broadcast.
 */
package com.ralvifen.pet.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Tells its listener when the system changes the music stream's volume.
 */
public class VolumeChangeObserver {
    /**
     * The action and extra are hidden platform constants, so their strings are written out here.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener listener;
    private BroadcastReceiver receiver;

    public VolumeChangeObserver(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public void registerReceiver() {
        // A second call while registered returns here, so the same observer never registers two
        // receivers.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Volume broadcasts arrive for every stream, such as ring or alarm. A missing
                // stream-type extra defaults to -1, which never equals STREAM_MUSIC, so those
                // broadcasts are ignored.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && listener != null) {
                    // Reads the volume afresh from AudioManager rather than from the intent; the
                    // value is in the stream's own steps, from 0 up to getStreamMaxVolume.
                    listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // null check avoids that, and clearing the field lets registerReceiver register again
            // later.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }
}
