/*
 * Recorder notified with a timestamp and an event name when an event is recorded, when it
 * finishes, and for timing; params may be null.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventRecorder {
    void onRecordEvent(long time, @NonNull String eventName, @Nullable JSONObject params);

    void onRecordEventFinish(long time, @NonNull String eventName, @Nullable JSONObject params);

    void onRecordTime(long time, @NonNull String eventName);
}
