/*
 * Notified with a changed config object or a changed id; either may be null.
 */
package applog.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ProfileCallback {
    void onConfigChanged(@Nullable JSONObject config);

    void onIdChanged(@Nullable String id);
}
