// Stands in for the AppLog SDK's Interceptor, under the name the code's applog.api uses: a type it names.
package applog.core;

/**
 * Intercepts events before they are sent.
 */
public interface Interceptor {
}
