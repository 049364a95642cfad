// Stands in for org.greenrobot.eventbus.meta.SimpleSubscriberInfo under its built name q.b.a.r.b; is a real
// SimpleSubscriberInfo.
package q.b.a.r;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;

/**
 * SimpleSubscriberInfo under its built name.
 */
public class b extends SimpleSubscriberInfo implements c {

    public b(Class<?> subscriberClass, boolean shouldCheckSuperclass, e[] methodInfos) {
        super(subscriberClass, shouldCheckSuperclass, methodInfos);
    }
}
