// Stands in for the AppLog SDK's Engine, under the name the code's applog.api uses: a type it names.
package applog.core;

/**
 * The SDK's engine.
 */
public interface Engine {
}
