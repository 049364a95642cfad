// Stands in for JD Kepler's OpenSchemeCallback (vendor shopping SDK): hears the scheme the JD app was opened with.
package com.kepler.jd.Listener;

/**
 * Scheme callback.
 */
public interface OpenSchemeCallback {
    void callback(String urlScheme);
}
