// Stands in for the YC video player's log helper (built name k.b0.a.f.c; no registry serves the library).
package k.b0.a.f;

import android.util.Log;

/**
 * Debug log of the video player.
 */
public class c {
    public static void d(String message) {
        Log.d("VideoPlayer", message);
    }
}
