/*
 * Checks that ActivityStackManager, once initialised with the application, finishes every activity
 * created afterwards when finishAllActivities is called. The test runs on the plain Application
 * class, and init is called before the two activities are created.
 */
package app.pet.main.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackManagerTest {

    @Test
    public void finishAllActivitiesFinishesEveryLiveActivity() {
        ActivityStackManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStackManager.getInstance().finishAllActivities();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
