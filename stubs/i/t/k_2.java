package i.t;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** Stands in for androidx.lifecycle.LifecycleRegistry under its built name. */
public class k_2 extends LifecycleRegistry {

    public k_2(LifecycleOwner provider) {
        super(provider);
    }

    /** handleLifecycleEvent(event). */
    public void j(Lifecycle.Event event) {
        handleLifecycleEvent(event);
    }
}
