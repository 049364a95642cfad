// Stands in for ByteDance AppLog's InitConfig: the code's own applog.api.AppConfig, with the two settings
// AppConfig has no counterpart for.
package applog.api;

/**
 * Init config (appId, channel).
 */
public class InitConfig extends AppConfig {

    public InitConfig(String appId, String channel) {
        super(appId, channel);
    }

    /** Report-address choice; nothing is sent here, so there is no address to choose (AppConfig has none). */
    public void setUriConfig(int uriConfig) {
    }

    /** Deferred deep link; there is no link service here (AppConfig has no such setting). */
    public void enableDeferredALink() {
    }
}
