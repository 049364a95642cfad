/*
 * Holds one string value; reads may return null, while writes take a non-null string.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ValueStore {
    @Nullable
    String getValue();

    void setValue(@NonNull String value);
}
