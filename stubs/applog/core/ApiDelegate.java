// Stands in for the AppLog SDK's ApiDelegate, under the name the code's applog.api uses: a type it names.
package applog.core;

/**
 * Handles the SDK's API calls.
 */
public interface ApiDelegate {
}
