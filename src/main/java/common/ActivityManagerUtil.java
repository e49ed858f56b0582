package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they came to the front, through the
 * application's activity lifecycle callbacks. The last one is the top activity.
 */
public class ActivityManagerUtil implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Starts tracking the activities of this application. Activities of an earlier application
     * object in the same process are forgotten.
     */
    public synchronized void register(Application application) {
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity created or resumed last that is not destroyed yet, or null when there is none.
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The same as getTopActivity. */
    public synchronized Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** Whether an activity of type is created and not destroyed yet. */
    public synchronized boolean isActivityExist(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            if (type.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void moveToTop(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // An activity that comes back to the front (the one above it finished) is the top again.
        moveToTop(activity);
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
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
