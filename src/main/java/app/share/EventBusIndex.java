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

import q.b.a.r.b;
import q.b.a.r.c;
import q.b.a.r.d;
import q.b.a.r.e;

/**
 * Maps each subscriber class to its handler methods. Every entry gives a method name, its event
 * type and ThreadMode.MAIN.
 */
public class EventBusIndex implements d
{
    public static final Map<Class<?>, c> SUBSCRIBER_INDEX;

    static
    {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, c>();
        // Handlers are named by string, so renaming a subscriber method means changing its name
        // here too.
        putSubscriberInfo(new b(SoundFragment.class, true, new e[]{new e("onVolumeEvent", VolumeEvent.class, ThreadMode.MAIN),}));
        putSubscriberInfo(new b(DogFragment.class, true, new e[]{new e("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),}));
        putSubscriberInfo(new b(CatHomeFragment.class, true, new e[]{new e("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),}));
        putSubscriberInfo(new b(EventBusHelper.class, true, new e[]{new e("onEventBus", EventBusHelper.class, ThreadMode.MAIN),}));
        putSubscriberInfo(new b(RecordFragment.class, true, new e[]{new e("onVolumeEvent", VolumeEvent.class, ThreadMode.MAIN),new e("onRecordEvent", RecordEvent.class, ThreadMode.MAIN),}));
    }

    /**
     * Keyed by the result of info.d(); a second entry with the same key replaces the first.
     */
    public static void putSubscriberInfo(c info)
    {
        SUBSCRIBER_INDEX.put(info.d(), info);
    }

    /**
     * Returns null for any class that has no entry.
     */
    @Override
    public c a(Class<?> subscriberClass)
    {
        c info = SUBSCRIBER_INDEX.get(subscriberClass);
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
