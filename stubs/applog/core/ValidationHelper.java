// Stands in for the AppLog SDK's ValidationHelper, under the name the code's AppConfig uses: checks a config.
package applog.core;

import android.text.TextUtils;

import applog.api.AppConfig;

/**
 * Config checks.
 */
public final class ValidationHelper {

    private ValidationHelper() {
    }

    /** Throws IllegalStateException when the config has no app id or no channel. */
    public static void check(AppConfig config) {
        if (TextUtils.isEmpty(config.getAppIdentifier())) {
            throw new IllegalStateException("AppConfig has no app id");
        }
        if (TextUtils.isEmpty(config.getAppChannelValue())) {
            throw new IllegalStateException("AppConfig has no channel");
        }
    }
}
