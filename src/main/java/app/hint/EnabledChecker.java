/*
 * Answers availability queries; isAllowed returns true for every argument, including null.
 */
package app.hint;

public final class EnabledChecker {

    public static boolean isAllowed(Availability availability) {
        return true;
    }

}
