/*
 * Prebuilt EventBus subscriber index: a static map from each subscriber class to the methods
 * EventBus should call, filled once at class load so the bus can look up subscribers without
 * reflective scanning. Each method entry gives the method name, its event type and MAIN thread
 * mode, which means delivery on the Android main thread. The map is static and public, so every
 * instance and every putSubscriberInfo call share it.
 */
package app.share;

import java.util.HashMap;
import java.util.Map;

import app.core.share.event.PermissionEvent;
import app.core.share.event.RecordEvent;
import app.core.share.event.VolumeEvent;
import app.message.EventBusHelper;
import app.ui.fragment.CatHomeFragment;
import app.ui.fragment.DogFragment;
import app.ui.fragment.RecordFragment;
import app.ui.fragment.SoundFragment;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex
{
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static
    {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();
        // The true flag tells EventBus to check superclasses for subscriber methods as well.
        putSubscriberInfo(new SimpleSubscriberInfo(SoundFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVolumeEvent", VolumeEvent.class, ThreadMode.MAIN),}));
        putSubscriberInfo(new SimpleSubscriberInfo(DogFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),}));
        putSubscriberInfo(new SimpleSubscriberInfo(CatHomeFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),}));
        putSubscriberInfo(new SimpleSubscriberInfo(EventBusHelper.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventBus", EventBusHelper.class, ThreadMode.MAIN),}));
        // RecordFragment registers two methods, one per event type, in a single entry; a separate
        // put for it would replace this one.
        putSubscriberInfo(new SimpleSubscriberInfo(RecordFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVolumeEvent", VolumeEvent.class, ThreadMode.MAIN),new SubscriberMethodInfo("onRecordEvent", RecordEvent.class, ThreadMode.MAIN),}));
    }

    /**
     * Keyed by the result of info.getSubscriberClass(); a second entry with the same key replaces the first.
     */
    public static void putSubscriberInfo(SubscriberInfo info)
    {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass)
    {
        // Both branches give the map result: the stored info, or null for a class that was never
        // registered.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null)
        {
            return info;
        }
        else
        {
            return null;
        }
    }
}
