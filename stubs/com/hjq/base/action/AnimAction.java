// Stands in for the AndroidProject template's dialog animation constants (AnimAction), a module no registry
// serves; written from its callers (CommonDialogs, PayDialog).
package com.hjq.base.action;

/**
 * Window animation styles for dialogs.
 */
public interface AnimAction {

    /** Scale in and out; the template's own style is not available, so the platform's dialog animation. */
    int ANIM_SCALE = android.R.style.Animation_Dialog;
}
