// Stands in for the AppLog SDK's UrlConfig, under the name the code's applog.api uses: a type AppConfig names.
package applog.core;

/**
 * Report addresses.
 */
public class UrlConfig {
}
