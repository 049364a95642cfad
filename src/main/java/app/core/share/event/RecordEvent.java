/*
 * Immutable event holding one flag fixed at construction, read back through isRefresh.
 */
package app.core.share.event;

/**
 * Posted when the recordings change, so the record list reloads.
 */
public class RecordEvent {
    private final boolean refresh;

    public RecordEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
