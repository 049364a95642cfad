// Stand-in for SmartSwipe's SmartSwipeBack (built name k.f.a.a.d; no registry serves it): lets the user
// close an activity by swiping from its left edge, for the activities a filter accepts.
package k.f.a.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-back for whole activities.
 */
public final class d {

    /** Decides which activities get swipe-back. */
    public interface Filter {
        boolean a(Activity activity);
    }

    private d() {
    }

    /**
     * From now on, each activity the filter accepts gets a strip along its left edge: dragging it
     * right moves the screen along, and letting go past a third of the width finishes the activity
     * (activitySlidingBack).
     */
    public static void j(Application application, Filter filter) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (filter.a(activity)) {
                    Edge.addTo(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The touch strip on an activity's left edge. */
    private static final class Edge extends View {

        private final Activity activity;
        private float downX;

        private Edge(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        static void addTo(Activity activity) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            for (int i = 0; i < decor.getChildCount(); i++) {
                if (decor.getChildAt(i) instanceof Edge) {
                    return;
                }
            }
            int width = (int) (16 * activity.getResources().getDisplayMetrics().density);
            decor.addView(new Edge(activity),
                    new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        }

        private View screen() {
            return ((ViewGroup) getParent()).getChildAt(0);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float dx = Math.max(0, event.getRawX() - downX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    screen().setTranslationX(dx);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Only the drag distance decides here, whereas the library's swipe-back also
                    // closes the activity on a fast fling that stops short of the threshold.
                    if (dx > ((View) getParent()).getWidth() / 3f) {
                        activity.finish();
                    } else {
                        screen().setTranslationX(0);
                    }
                    return true;
                default:
                    screen().setTranslationX(0);
                    return true;
            }
        }
    }
}
