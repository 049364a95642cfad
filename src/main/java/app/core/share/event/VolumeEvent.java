/*
 * Immutable event holding one volume value fixed at construction, read back through getVolume.
 */
package app.core.share.event;

/**
 * Posted when the music stream volume changes, so the volume bars follow it.
 */
public class VolumeEvent {
    private final int volume;

    public VolumeEvent(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
