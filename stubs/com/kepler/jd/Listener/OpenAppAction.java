// Stands in for JD Kepler's OpenAppAction (vendor shopping SDK): hears how opening a page in the JD app went.
package com.kepler.jd.Listener;

/**
 * Open-app status: 3 means the JD app is not installed.
 */
public interface OpenAppAction {
    void onStatus(int status, String url);
}
