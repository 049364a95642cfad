/*
 * Hands the application to the Sonic engine's base runtime and adds no behavior of its own.
 */
package com.ralvifen.pet.util;

import android.app.Application;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's runtime for the Sonic engine.
 */
public class HostSonicRuntime extends SonicRuntime {

    public HostSonicRuntime(Application application) {
        super(application);
    }
}
