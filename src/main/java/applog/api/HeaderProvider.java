/*
 * Supplies a map of string headers for a given Level, or null instead of a map.
 */
package applog.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;

import java.util.HashMap;

public interface HeaderProvider {
    @Nullable
    HashMap<String, String> provideHeaders(@NonNull Level level);
}
