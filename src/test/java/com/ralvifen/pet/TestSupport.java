package com.ralvifen.pet;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test helpers: let the main looper and the stand-in server's replies run. */
public final class TestSupport {

    /**
     * Statics outlive a test in Robolectric's class loader; a fresh process starts without them. Clears the
     * default EventBus (the app installs its own once per process) and the user singleton.
     */
    public static void freshProcess() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.ralvifen.pet.common.config.UserInfoConfig.instance = new com.ralvifen.pet.common.config.UserInfoConfig();
    }

    /** Runs the main looper for about two seconds of clock time, letting HTTP replies arrive in between. */
    public static void idle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
