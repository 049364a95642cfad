package i.t;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stands in for androidx.lifecycle.LifecycleOwner under its built name. It extends the real
 * interface, so real androidx code accepts an owner; its built g() is the real getLifecycle().
 */
public interface j_2 extends LifecycleOwner {

    /** getLifecycle(): the owner's lifecycle. */
    Lifecycle g();

    @Override
    default Lifecycle getLifecycle() {
        return g();
    }
}
