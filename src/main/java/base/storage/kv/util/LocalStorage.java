/*
 * One shared instance over the preference file named by NAME; SPUtils is looked up by that name on
 * every call.
 */
package base.storage.kv.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's key-value store, kept in the app's shared preferences.
 */
public class LocalStorage {
    private static final LocalStorage INSTANCE = new LocalStorage();
    private static final String NAME = "local_storage";

    public static LocalStorage getInstance() {
        return INSTANCE;
    }

    /** Returns the stored value, or "" when there is none. */
    public String get(String key) {
        return SPUtils.getInstance(NAME).getString(key);
    }

    public void put(String key, String value) {
        // The true flag commits synchronously instead of applying in the background, so the value
        // is written when put returns; clear does the same.
        SPUtils.getInstance(NAME).put(key, value, true);
    }

    public void clear() {
        SPUtils.getInstance(NAME).clear(true);
    }
}
