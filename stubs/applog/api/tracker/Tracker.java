// Stands in for the AppLog SDK's Tracker, under the name the code's applog.api uses: a type it names.
package applog.api.tracker;

/**
 * A named tracker.
 */
public interface Tracker {
}
