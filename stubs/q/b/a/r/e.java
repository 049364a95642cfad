// Stands in for org.greenrobot.eventbus.meta.SubscriberMethodInfo under its built name q.b.a.r.e; is a real
// SubscriberMethodInfo.
package q.b.a.r;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * SubscriberMethodInfo under its built name.
 */
public class e extends SubscriberMethodInfo {

    public e(String methodName, Class<?> eventType, ThreadMode threadMode) {
        super(methodName, eventType, threadMode);
    }
}
