// Stands in for the AppLog SDK's TrackerFactory, under the name the code's applog.api uses: a type it names.
package applog.api.tracker;

/**
 * Makes named trackers.
 */
public interface TrackerFactory {
}
