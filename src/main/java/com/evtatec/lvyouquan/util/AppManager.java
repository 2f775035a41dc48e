package com.evtatec.lvyouquan.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of open activities, so that screens can close others or all of them.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity added last, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes and removes the activity added last.
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes and removes every open activity of the class.
     */
    public void finishActivity(Class<?> cls) {
        finishAll(cls, true);
    }

    /**
     * Finishes and removes every open activity except those of the class.
     */
    public void finishAllExcept(Class<?> cls) {
        finishAll(cls, false);
    }

    public void finishAll() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    private void finishAll(Class<?> cls, boolean ofClass) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls) == ofClass) {
                it.remove();
                activity.finish();
            }
        }
    }
}
