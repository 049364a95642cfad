/*
 * Checks DeviceUtils under Robolectric, which lets the test write the secure Android id and grant
 * permissions directly. The first test seeds the id the class comment calls the shared bad one and
 * expects a generated install id of sfa- plus 32 lowercase hex digits. The second shows the
 * phone-id getters return empty strings until READ_PHONE_STATE is granted.
 */
package app.cps.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device ids: the stored install id, its fallback for the known-bad Android id, and the phone-state permission. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theInstallIdIsMadeOnceAndAvoidsTheSharedBadId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String id = DeviceUtils.getOrCreateUuid(app);
        assertTrue(id, id.matches("sfa-[0-9a-f]{32}"));
        // A changed Android id leaves the stored install id as it was, while getDeviceId reads the
        // new value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(id, DeviceUtils.getOrCreateUuid(app));
        assertEquals("a1b2c3", DeviceUtils.getDeviceId(app));
    }

    @Test
    public void phoneIdsNeedThePhoneStatePermission() {
        assertEquals("", DeviceUtils.getImei(app));
        assertEquals("", DeviceUtils.getImsi(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", DeviceUtils.getImei(app));
    }
}
