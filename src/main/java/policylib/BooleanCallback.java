/*
 * Single-method callback that receives one yes-or-no answer.
 */
package policylib;

/**
 * The answer of a consent screen.
 */
public interface BooleanCallback {
    void onResult(boolean result);
}
