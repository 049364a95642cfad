/*
 * Callback for custom events, each wrapped in an Event whose only field is a nullable name;
 * @AnyThread means implementations must accept calls from any thread.
 */
package applog.api;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CustomEventCallback {

    final class Event {
        @Nullable
        public final String name;

        public Event(@Nullable String name) {
            this.name = name;
        }
    }

    @AnyThread
    void onCustomEvent(@NonNull Event event);
}
