/*
 * Session hooks called for start, with a long duration, and at end with JSON data that may be
 * null.
 */
package applog.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface SessionCallback {
    void onDuration(long duration);

    void onEnd(@Nullable JSONObject data);

    void onStart();
}
