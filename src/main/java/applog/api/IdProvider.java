/*
 * Supplies a device id and an ssid on request; either may be null.
 */
package applog.api;

import androidx.annotation.Nullable;

public interface IdProvider {
    @Nullable
    String getDeviceIdValue();

    @Nullable
    String getSsidValue();
}
