package com.beltera.mcs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The application the SDK runs in and the screen it currently shows. The activity lifecycle callback
 * that the host registers ({@link CardAppActivityLifeCycleCallback}) reports each created or resumed
 * activity; the application is taken from the first of them.
 */
public class MCSApplicationInstance {

    public enum PayPalActivityState {
        CREATED,
        ACTIVE,
        DESTROYED
    }

    private static Application application;
    private static WeakReference<Activity> currentActivity;
    private static boolean active;
    private static PayPalActivityState payPalActivityState;

    public static Application getInstance() {
        return application;
    }

    public static Context getAppContext() {
        return application != null ? application.getApplicationContext() : null;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getApplicationContext() {
        return getAppContext();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (activity != null) {
            if (application == null) {
                application = activity.getApplication();
            }
            active = true;
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /** The current activity, or the application when no activity is shown. */
    public static Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getAppContext();
    }

    /** The last visible fragment of the current activity. */
    public static Fragment getCurrentFragment() {
        Activity activity = getCurrentActivity();
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static boolean isInitialized() {
        return application != null;
    }

    /** The SDK knows its application and a screen of the app is in use. */
    public static boolean isReady() {
        return isInitialized() && active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isInBackground() {
        return !active;
    }

    public static void setPayPalActivityState(PayPalActivityState state) {
        payPalActivityState = state;
    }

    public static PayPalActivityState getPayPalActivityState() {
        return payPalActivityState;
    }

    /** Forgets the screens of the ended session; the application stays known. */
    public static void reset() {
        currentActivity = null;
        active = false;
        payPalActivityState = null;
    }
}
