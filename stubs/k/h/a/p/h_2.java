// Stand-in for Glide's manager.Lifecycle under its built name k.h.a.p.h_2: hands on to the real
// com.bumptech.glide.manager.Lifecycle it wraps.
package k.h.a.p;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

/**
 * Lifecycle under its built name.
 */
public final class h_2 implements Lifecycle {

    private final Lifecycle lifecycle;

    public h_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void addListener(LifecycleListener listener) {
        lifecycle.addListener(listener);
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        lifecycle.removeListener(listener);
    }
}
