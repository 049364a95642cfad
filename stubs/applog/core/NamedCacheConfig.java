// Stands in for the AppLog SDK's named cache config, under the name the code's AppConfig uses.
package applog.core;

import applog.cache.CacheConfig;

/**
 * A cache config with a name.
 */
public class NamedCacheConfig extends CacheConfig {
    public final CacheConfig config;
    public final String name;

    public NamedCacheConfig(CacheConfig config, String name) {
        this.config = config;
        this.name = name;
    }
}
