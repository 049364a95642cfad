// Stands in for JD Kepler's KeplerApiManager under the second name the code uses (app.kepler.sdk.KeplerSdkManager).
package app.kepler.sdk;

import com.kepler.jd.login.KeplerApiManager;

/**
 * The Kepler SDK entry under its other name.
 */
public final class KeplerSdkManager extends KeplerApiManager {

    private KeplerSdkManager() {
    }
}
