/*
 * Listener receiving event data in several shapes. These are: six strings with a change flag, a
 * success flag with JSON (nullable in sendJsonEvent, non-null in sendDetailedEvent), three
 * strings, or two strings. Only the six-string form may throw JSONException.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public interface EventListener {
    void sendEventParams(boolean changed, @Nullable String first, @NonNull String second, @NonNull String third,
            @NonNull String fourth, @NonNull String fifth, @NonNull String sixth) throws JSONException;

    void sendJsonEvent(boolean success, @Nullable JSONObject data);

    void sendTripleEvent(@NonNull String first, @NonNull String second, @NonNull String third);

    void sendPairEvent(@NonNull String first, @NonNull String second);

    void sendDetailedEvent(boolean success, @NonNull JSONObject data);
}
