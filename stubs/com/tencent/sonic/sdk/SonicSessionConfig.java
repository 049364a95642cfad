// Stands in for Tencent VasSonic's SonicSessionConfig (no registry serves VasSonic): session settings (none to set here).
package com.tencent.sonic.sdk;

/**
 * Session settings.
 */
public class SonicSessionConfig {

    private SonicSessionConfig() {
    }

    /** Builds a config. */
    public static class Builder {
        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
