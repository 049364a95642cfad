// Stands in for the AppLog SDK's EventSender, under the name the code's applog.api uses: a type it names.
package applog.core;

/**
 * Sends events.
 */
public interface EventSender {
}
