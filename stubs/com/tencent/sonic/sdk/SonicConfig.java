// Stands in for Tencent VasSonic's SonicConfig (no registry serves VasSonic): engine settings (none to set here).
package com.tencent.sonic.sdk;

/**
 * Engine settings.
 */
public class SonicConfig {

    private SonicConfig() {
    }

    /** Builds a config. */
    public static class Builder {
        /**
         * Unlike VasSonic's Builder, this one has no setters, so every config is the same.
         */
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
