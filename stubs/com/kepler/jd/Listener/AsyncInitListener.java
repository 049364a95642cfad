// Stands in for JD Kepler's AsyncInitListener (vendor shopping SDK no machine here reaches): hears how init ended.
package com.kepler.jd.Listener;

/**
 * Init result.
 */
public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
