/*
 * Single-method callback that hands one String result to whoever implements it.
 */
package app.cps.kepler.callback;

public interface StringCallback {
    void onResult(String resultStr);
}
