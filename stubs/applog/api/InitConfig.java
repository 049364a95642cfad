// Stands in for ByteDance AppLog's InitConfig (built name applog.api.r_2): the code's own applog.api.AppConfig,
// with the built setters HomeActivity calls handed on to it where they meet.
package applog.api;

/**
 * Init config (appId, channel).
 */
public class r_2 extends AppConfig {

    public r_2(String appId, String channel) {
        super(appId, channel);
    }

    /** setAutoStart. */
    public void R0(boolean autoStart) {
        setAutoStart(autoStart);
    }

    /** setAbEnable. */
    public void J0(boolean enable) {
        setEnableAbTest(enable);
    }

    /** setAutoTrackEnabled. */
    public void S0(boolean enable) {
        setPageTrackEnabled(enable);
    }

    /** setLogEnable. */
    public void v1(boolean enable) {
        setEnableDebugLog(enable);
    }

    /** setLogger. */
    public void w1(k.i.a.i_2 logger) {
        setErrorCallback(logger);
    }

    /** Report-address choice; nothing is sent here, so there is no address to choose (AppConfig has none). */
    public void a2(int uriConfig) {
    }

    /** Deferred deep link; there is no link service here (AppConfig has no such setting). */
    public void f() {
    }
}
