// Stands in for org.greenrobot.eventbus.Subscribe under the mixed name q.b.a.Subscribe. The real EventBus does
// not read it: methods marked with it are found through the subscriber index (app.share.EventBusIndex).
package q.b.a;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Subscribe under its mixed built name.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;
}
