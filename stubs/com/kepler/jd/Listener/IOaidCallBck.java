// Stands in for JD Kepler's IOaidCallBck (vendor shopping SDK): asked for the device's OAID.
package com.kepler.jd.Listener;

/**
 * Gives the OAID.
 */
public interface IOaidCallBck {
    String getOaid();
}
