/*
 * Installs the default greenrobot EventBus with a generated subscriber index, and wraps register
 * and unregister in a check that the object's class, or one of its superclasses, appears in that
 * index. Objects that fail the check are skipped without error. installEventBus has to run before
 * anything first calls EventBus.getDefault(), because installDefaultEventBus throws once a default
 * bus exists.
 */
package app.message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.share.EventBusIndex;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import androidx.collection.ArrayMap;

public final class EventBusHelper {

    public static final SubscriberInfoIndex subscriberIndex = new EventBusIndex();

    public static void installEventBus() {
        EventBus.builder()
                .ignoreGeneratedIndex(false)
                .addIndex(subscriberIndex)
                .installDefaultEventBus();
    }

    public static void registerSubscriber(Object subscriber) {
        if (isSubscriberClass(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        // Skips the call when isRegistered returns false for it.
        if (isSubscriberClass(subscriber) && EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusHelper event) {

    }

    public static final ArrayMap<String, Boolean> subscriberCache = new ArrayMap<>();

    /**
     * Walks superclasses until subscriberIndex.getSubscriberInfo returns non-null, stopping at java or android
     * classes. The result, false included, is cached by the object's own class name.
     */
    public static boolean isSubscriberClass(Object subscriber) {
        Class<?> subscriberClass = subscriber.getClass();
        Boolean cacheSubscriber = subscriberCache.get(subscriberClass.getName());
        if (cacheSubscriber != null) return cacheSubscriber;
        boolean indexSubscriber = false;
        while (subscriberClass != null) {
            if (subscriberIndex.getSubscriberInfo(subscriberClass) != null) {
                indexSubscriber = true;
                break;
            }
            String subscriberClassName = subscriberClass.getName();
            // A class with one of these prefixes is still looked up once above, but its
            // superclasses are not; the test also matches androidx and javax names.
            if (subscriberClassName.startsWith("java")
                    || subscriberClassName.startsWith("android")) {
                subscriberClass = null;
            } else {
                subscriberClass = subscriberClass.getSuperclass();
            }
        }
        // Stored under the object's own class, not the class where the walk stopped, so the next
        // call for that class returns from the cache.
        subscriberCache.put(subscriber.getClass().getName(), indexSubscriber);
        return indexSubscriber;
    }
}
