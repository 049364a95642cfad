/*
 * Reports an error as a non-null message plus a throwable that may be null.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ErrorCallback {
    void onError(@NonNull String message, @Nullable Throwable throwable);
}
