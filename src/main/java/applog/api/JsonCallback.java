/*
 * Deprecated callback that receives a non-null JSONObject through onJsonReady.
 */
package applog.api;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@Deprecated
public interface JsonCallback {
    void onJsonReady(@NonNull JSONObject json);
}
