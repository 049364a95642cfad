// Stands in for the AppLog SDK's EventFilter, under the name the code's applog.api uses: a type it names.
package applog.api;

/**
 * Decides which events are kept.
 */
public interface EventFilter {
}
