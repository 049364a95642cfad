// Stands in for Tencent VasSonic's SonicEngine (no registry serves VasSonic): makes sessions that load their URL
// straight into the bound WebView (no cache, no preloading).
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * One engine a process: {@code createInstance} once, then {@code getInstance()}.
 */
public final class SonicEngine {

    private static SonicEngine instance;

    private final Map<String, SonicSession> preCreated = new HashMap<>();

    private SonicEngine() {
    }

    /** Whether the engine was created. */
    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    /** Creates the engine (the first call wins); the stand-in needs nothing from the runtime or config. */
    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine();
        }
        return instance;
    }

    /** The engine; throws IllegalStateException before createInstance. */
    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine.createInstance was not called");
        }
        return instance;
    }

    /** Makes a session for url ahead of time; false when one is already waiting. */
    public synchronized boolean preCreateSession(String url, SonicSessionConfig sessionConfig) {
        if (preCreated.containsKey(url)) {
            return false;
        }
        preCreated.put(url, new SonicSession(url));
        return true;
    }

    /** The session for url: the one made ahead of time, else a new one. */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        SonicSession session = preCreated.remove(url);
        // A session is always returned here, while VasSonic's createSession can return null, for
        // example when a session for the same URL is already running.
        return session != null ? session : new SonicSession(url);
    }
}
