// Stands in for org.greenrobot.eventbus.EventBus under its built name q.b.a.c; wraps a real EventBus, so
// q.b.a.c.f() and EventBus.getDefault() are the same bus.
package q.b.a;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus under its built name.
 */
public class c {
    final EventBus bus;

    c(EventBus bus) {
        this.bus = bus;
    }

    /** builder(). */
    public static d b() {
        return new d(EventBus.builder());
    }

    /** getDefault(). */
    public static c f() {
        return new c(EventBus.getDefault());
    }

    /** register(Object). */
    public void v(Object subscriber) {
        bus.register(subscriber);
    }

    /** isRegistered(Object). */
    public boolean o(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /** unregister(Object). */
    public void A(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** post(Object). */
    public void q(Object event) {
        bus.post(event);
    }
}
