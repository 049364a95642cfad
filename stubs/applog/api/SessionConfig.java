// Stands in for the AppLog SDK's SessionConfig, under the name the code's applog.api uses.
package applog.api;

/**
 * Session settings of one type.
 */
public class SessionConfig {
    public final int type;

    private SessionConfig(int type) {
        this.type = type;
    }

    /** The settings of a type. */
    public static SessionConfig fromType(int type) {
        return new SessionConfig(type);
    }
}
