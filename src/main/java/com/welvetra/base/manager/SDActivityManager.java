package com.welvetra.base.manager;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live screens: added on create, moved to the top on resume, removed on destroy.
 * lastActivity (the top) is the Context of toasts, dialogs, image loads and Intent starts.
 * Written in Java so that instance / getInstance() / Companion.getInstance() and
 * lastActivity / getLastActivity() all compile.
 */
public class SDActivityManager {
    public static final SDActivityManager instance = new SDActivityManager();
    public static final Companion Companion = new Companion();

    private final List<Activity> mActivities = new ArrayList<>();

    public static SDActivityManager getInstance() {
        return instance;
    }

    public static int getStackActivitySize() {
        return instance.mActivities.size();
    }

    /** Null only while no screen is open. */
    @NonNull
    public Activity getLastActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public boolean isEmpty() {
        return mActivities.isEmpty();
    }

    public void onCreate(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public void onResume(Activity activity) {
        onCreate(activity);
    }

    public void onDestroy(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) activity.finish();
    }

    public void finishLastActivity() {
        Activity activity = getLastActivity();
        if (activity != null) activity.finish();
    }

    public void finishActivity(Class<?> clz) {
        for (Activity activity : new ArrayList<>(mActivities)) if (activity.getClass() == clz) activity.finish();
    }

    public void finishAllActivityExcept(Class<?> clz) {
        for (Activity activity : new ArrayList<>(mActivities)) if (activity.getClass() != clz) activity.finish();
    }

    /** Java callers reach the singleton as SDActivityManager.Companion.getInstance(). */
    public static final class Companion {
        public SDActivityManager getInstance() {
            return instance;
        }
    }
}
