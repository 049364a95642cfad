/*
 * Single-method listener with no arguments and no result; implementers react inside onDismiss.
 */
package app.cps.kepler.callback;

/**
 * 弹框关闭回调
 */
public interface DismissListener {
    void onDismiss();
}
