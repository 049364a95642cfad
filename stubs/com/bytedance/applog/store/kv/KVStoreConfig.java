// Stands in for ByteDance AppLog's KVStoreConfig (vendor analytics SDK): the default AppConfig starts with.
package com.bytedance.applog.store.kv;

/**
 * Key-value store settings.
 */
public class KVStoreConfig {
    /** The default settings. */
    public static final KVStoreConfig DEFAULT_CONFIG = new KVStoreConfig();
}
