// Stands in for Tencent VasSonic's SonicRuntime (no registry serves VasSonic): the host's runtime; the stand-in engine needs nothing from it.
package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * The host's runtime; the app's HostSonicRuntime extends it.
 */
public class SonicRuntime {
    /**
     * Unlike VasSonic's abstract SonicRuntime, this class declares no methods for a host to
     * implement.
     */
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }
}
