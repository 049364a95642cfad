// Stands in for the AppLog SDK's CacheConfig, under the name the code's applog.api uses: a type AppConfig names.
package applog.cache;

/**
 * Event cache settings.
 */
public class CacheConfig {
}
