// Stands in for org.greenrobot.eventbus.meta.SubscriberInfoIndex under its built name q.b.a.r.d; is a real
// SubscriberInfoIndex, answering through the built-name method a.
package q.b.a.r;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * SubscriberInfoIndex under its built name: implementors write a.
 */
public interface d extends SubscriberInfoIndex {

    /** getSubscriberInfo(Class). */
    c a(Class<?> subscriberClass);

    @Override
    default SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return a(subscriberClass);
    }
}
