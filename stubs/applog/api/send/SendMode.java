// Stands in for the AppLog SDK's SendMode, under the name the code's applog.api uses: a type it names.
package applog.api.send;

/**
 * How an event is sent.
 */
public interface SendMode {
}
