package app.message;

import org.greenrobot.eventbus.ThreadMode;

import app.share.EventBusIndex;
import q.b.a.l_2;

public final class EventBusHelper {

    public static final q.b.a.r.d subscriberIndex = new EventBusIndex();

    public static void installEventBus() {
        q.b.a.c.b()
                .g(false)
                .a(subscriberIndex)
                .h();
    }

    public static void registerSubscriber(Object subscriber) {
        // Objects whose class hierarchy is absent from subscriberIndex are ignored, not
        // registered.
        if (isSubscriberClass(subscriber)) q.b.a.c.f().v(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        // Skips the call when o returns false for it.
        if (isSubscriberClass(subscriber) && q.b.a.c.f().o(subscriber)) q.b.a.c.f().A(subscriber);
    }


    @l_2(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusHelper event) {

    }

    public static final i.g.a<String, Boolean> subscriberCache = new i.g.a<>();

    /**
     * Walks superclasses until subscriberIndex.a returns non-null, stopping at java or android
     * classes. The result, false included, is cached by the object's own class name.
     */
    public static boolean isSubscriberClass(Object subscriber) {
        Class<?> subscriberClass = subscriber.getClass();
        Boolean cacheSubscriber = subscriberCache.get(subscriberClass.getName());
        if (cacheSubscriber != null) return cacheSubscriber;
        boolean indexSubscriber = false;
        while (subscriberClass != null) {
            if (subscriberIndex.a(subscriberClass) != null) {
                indexSubscriber = true;
                break;
            }
            String subscriberClassName = subscriberClass.getName();
            if (subscriberClassName.startsWith("java")
                    || subscriberClassName.startsWith("android")) {
                subscriberClass = null;
            } else {
                subscriberClass = subscriberClass.getSuperclass();
            }
        }
        subscriberCache.put(subscriber.getClass().getName(), indexSubscriber);
        return indexSubscriber;
    }
}
