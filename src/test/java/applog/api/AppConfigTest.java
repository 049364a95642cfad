/*
 * Checks AppLog's AppConfig, built from an app id and a channel: the values it starts with, that
 * its chained setters skip empty or null input, and that turning compression on needs both
 * constructor values.
 */
package applog.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppLog's init config: defaults, the settings that ignore an empty value, and the compress check. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void buildsWithItsDefaultsAndKeepsSetNamesAgainstEmptyOnes() {
        AppConfig config = new AppConfig("app/1", "myapp2512");
        // A new config starts with auto start, encryption, HTTPS and gzip all on, and this single
        // combined check needs every one of them.
        assertTrue(config.isAutoStart() && config.isEnableEncrypt() && config.useHttps && config.isUseGzip());
        assertEquals(6, config.getRetryCount());
        assertEquals(2000, config.getRetryLimit());
        // The default database name is derived from the app id given to the constructor.
        assertEquals("app_002f1@bd_tea_agent.db", config.getDbName());
        // Each setter returns the config, so the calls chain; the empty name and the null URL
        // leave the earlier values in place.
        config.setDbName("events.db").setDbName("").setServerUrlIfPresent("https://log.example")
                .setServerUrlIfPresent(null);
        assertEquals("events.db", config.getDbName());
        assertEquals("https://log.example", config.serverUrl);
        config.setEnableSessionTimeout();
        assertEquals(1, config.mode);
    }

    @Test
    public void compressionNeedsAnAppIdAndAChannel() {
        AppConfig config = new AppConfig("1", "myapp2512");
        config.setEnableCompress(true);
        assertTrue(config.isEnableCompress());
        AppConfig noChannel = new AppConfig("1", "");
        // An empty channel makes setEnableCompress throw, and the flag stays off afterwards.
        assertThrows(IllegalStateException.class, () -> noChannel.setEnableCompress(true));
        assertFalse(noChannel.isEnableCompress());
        assertThrows(IllegalStateException.class, () -> new AppConfig(null, "c").setEnableCompress(true));
    }
}
