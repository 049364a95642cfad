// Stands in for org.greenrobot.eventbus.meta.SubscriberInfo under its built name q.b.a.r.c; is a real
// SubscriberInfo.
package q.b.a.r;

import org.greenrobot.eventbus.meta.SubscriberInfo;

/**
 * SubscriberInfo under its built name.
 */
public interface c extends SubscriberInfo {

    /** getSubscriberClass(). */
    default Class<?> d() {
        return getSubscriberClass();
    }
}
