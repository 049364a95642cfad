/*
 * Receives an outcome as complete, failure or success, each carrying a JSON result that may be
 * null.
 */
package applog.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ResultCallback {
    void onComplete(@Nullable JSONObject result);

    void onFailure(@Nullable JSONObject result);

    void onSuccess(@Nullable JSONObject result);
}
