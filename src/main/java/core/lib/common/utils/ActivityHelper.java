/*
 * Tracks live activities in order of recent use by hooking the application's lifecycle callbacks.
 * register must run before the other methods can report anything. After that the list is updated
 * on create, resume and destroy, and it is read by getTopActivity and finishAllActivities.
 */
package core.lib.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {

    /**
     * Ordered from oldest to most recent; the last entry is the top.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Application application) {
        // Clears any entries left from an earlier registration.
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Removing first keeps each activity in the list at most once. After A and B are created and A
     * resumes, the list is B, A.
     */
    private static void moveToTop(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public static void finishAllActivities() {
        // Iterates a copy, because the destroy callback removes entries from the shared list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static Activity getTopActivity() {
        // Walks down from the top past finishing or destroyed entries, and returns null when none
        // remain.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }
}
