// Stands in for the AndroidProject template's dialog animation constants (com.hjq.base.action.AnimAction,
// built name k.p.b.k.c), a module no registry serves; written from its callers (CommonDialogs, PayDialog).
package k.p.b.k;

/**
 * Window animation styles for dialogs.
 */
public interface c {

    /** Scale in and out; the template's own style is not available, so the platform's dialog animation. */
    int s0 = android.R.style.Animation_Dialog;
}
