/*
 * Compares each call's uptime with the time of the previous call, which is shared statically
 * across the app.
 */
package app.pet.main.manager;

import android.os.SystemClock;

/**
 * Tells a second call within a short interval (press back twice to exit).
 */
public final class DoubleClickHelper {
    private static final long INTERVAL = 1500;
    private static long lastTime;

    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = now - lastTime < INTERVAL;
        // Example: calls at 5000 ms (false), 6000 ms (true, reset to 0) and 6200 ms (false, since
        // 6200 − 0 ≥ 1500).
        lastTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
