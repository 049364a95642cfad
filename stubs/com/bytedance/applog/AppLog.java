// Stands in for ByteDance AppLog's AppLog facade (a vendor analytics service no machine here reaches): keeps the events and header it is given, for tests to read; nothing is sent anywhere.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import applog.api.AppConfig;

/**
 * AppLog: init, a header value, events (name, name + params).
 */
public final class AppLog {

    /** One event as given. */
    public static final class Event {
        public final String name;
        /** A copy of the params, or null for an event without params. */
        public final JSONObject params;

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return params == null ? name : name + " " + params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static final Map<String, Object> HEADER = new ConcurrentHashMap<>();
    private static volatile AppConfig config;

    private AppLog() {
    }

    public static void init(Context context, AppConfig config, Activity activity) {
        // Only the config is kept, for the debug-log check in record; context and activity are
        // ignored, unlike the AppLog SDK, which starts collecting and reporting events here.
        AppLog.config = config;
    }

    /** Nothing is sent, so there is nothing to encrypt. */
    public static void setEncryptAndCompress(boolean enable) {
    }

    /** Attribution listener: with no attribution service here it would never hear anything, so it is not kept. */
    public static void I0(k.i.a.v.a listener) {
    }

    /** A null value removes the key. */
    public static void setHeaderInfo(String key, Object value) {
        if (value == null) {
            HEADER.remove(key);
        } else {
            HEADER.put(key, value);
        }
    }

    public static void onEventV3(String event) {
        record(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        JSONObject copy = null;
        if (params != null) {
            try {
                copy = new JSONObject(params.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        record(event, copy);
    }

    private static void record(String name, JSONObject params) {
        Event event = new Event(name, params);
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
        AppConfig current = config;
        if (current != null && current.isEnableDebugLog()) {
            Log.d("AppLog", "event " + event);
        }
    }

    /** Tests: the events given so far, oldest first. */
    public static List<Event> getEventsForTest() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** Tests: forgets the events given so far. */
    public static void clearEventsForTest() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }

    /** Tests: the header value set for key, or null. */
    public static Object getHeaderForTest(String key) {
        return HEADER.get(key);
    }
}
