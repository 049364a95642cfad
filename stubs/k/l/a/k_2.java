// Stands in for the built-name class k.l.a.k_2 of an unidentified library: it holds the application Context
// (MyApplication sets it).
package k.l.a;

import android.content.Context;

/**
 * The application Context.
 */
public class k_2 {
    public static Context a;
}
