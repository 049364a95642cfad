// Stands in for the AppLog SDK's DataStore, under the name the code's applog.api uses: a type it names.
package applog.api.store;

/**
 * Local event store.
 */
public interface DataStore {
}
