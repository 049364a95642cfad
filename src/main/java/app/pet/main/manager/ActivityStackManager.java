/*
 * One shared instance hooked into the application's lifecycle callbacks. Created activities are
 * added and destroyed ones removed, so the list holds, in creation order, the activities between
 * onCreate and onDestroy. finishAllActivities finishes each one still open and empties the list.
 */
package app.pet.main.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities, so all of them can be finished at once.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second init unregisters first, even for the same application, so the callbacks never run
     * twice.
     */
    public void init(Application application) {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void finishAllActivities() {
        // The loop runs over a copy, so the list can change during it without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Activities finished here may still report onActivityDestroyed later; removing them from
        // the emptied list does nothing.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
