// Stands in for org.greenrobot.eventbus.EventBusBuilder (built name assumed q.b.a.d; the code only reaches it
// through q.b.a.c.b()); wraps a real EventBusBuilder.
package q.b.a;

import org.greenrobot.eventbus.EventBusBuilder;

/**
 * EventBusBuilder under its built name.
 */
public class d {
    final EventBusBuilder builder;

    d(EventBusBuilder builder) {
        this.builder = builder;
    }

    /** ignoreGeneratedIndex(boolean). */
    public d g(boolean ignoreGeneratedIndex) {
        builder.ignoreGeneratedIndex(ignoreGeneratedIndex);
        return this;
    }

    /** addIndex(SubscriberInfoIndex). */
    public d a(q.b.a.r.d index) {
        builder.addIndex(index);
        return this;
    }

    /** installDefaultEventBus(). */
    public c h() {
        return new c(builder.installDefaultEventBus());
    }
}
