/*
 * Immutable event holding one flag fixed at construction; subscribers read it through isGranted.
 */
package app.core.share.event;

/**
 * Posted when the recording permissions were granted elsewhere, so the recorders get wired.
 */
public class PermissionEvent {
    private final boolean granted;

    public PermissionEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
