/*
 * Tracks the app's current activity and the lifecycle state of the PayPal push-provisioning screen
 * by passing Android activity lifecycle events to static setters on MCSApplicationInstance. Create
 * and resume both record the activity as current. Only the PayPal activity's create, resume and
 * destroy events change the PayPal state.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltera.mcs.views.PaypalPushProvisioningActivity;

public class CardAppActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated (@NonNull Activity activity, @Nullable Bundle bundle) {
        // The activity is recorded on create as well as on resume, so it is current before its
        // first resume arrives.
        MCSApplicationInstance.setCurrentActivity(activity);

        // set Paypal activity state
        if (activity instanceof PaypalPushProvisioningActivity) {
            MCSApplicationInstance.setPayPalActivityState(MCSApplicationInstance.PayPalActivityState.CREATED);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // reset Paypal activity state
        if (activity instanceof PaypalPushProvisioningActivity) {
            // Destroy changes only the PayPal state and leaves the current activity as it was;
            // only create and resume replace it.
            MCSApplicationInstance.setPayPalActivityState(MCSApplicationInstance.PayPalActivityState.DESTROYED);
        }
    }

    /**
     * Pause, start, stop and save-state events are ignored, so the PayPal state stays ACTIVE while
     * that screen is paused or stopped, until it is destroyed.
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        MCSApplicationInstance.setCurrentActivity(activity);

        // set Paypal activity state
        if (activity instanceof PaypalPushProvisioningActivity) {
            MCSApplicationInstance.setPayPalActivityState(MCSApplicationInstance.PayPalActivityState.ACTIVE);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }
}
