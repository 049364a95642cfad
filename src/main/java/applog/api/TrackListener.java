/*
 * Listener for page events, given a name and optional JSON params, and for session events, given
 * two required strings, an optional third, two long values and an extra string.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface TrackListener {
    void onPageEvent(@NonNull String eventName, @Nullable JSONObject params);

    void onSessionEvent(@NonNull String first, @NonNull String second, String third, long firstValue,
            long secondValue, String extra);
}
