/*
 * Default availability check that defers to EnabledChecker.isAllowed, passing the implementer
 * itself.
 */
package app.hint;

public interface Availability {
    default boolean isAvailable() {
        return EnabledChecker.isAllowed(this);
    }
}
