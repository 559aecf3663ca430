/*
 * Wraps the AndroidX activity-result API so callers can start an activity from an Intent and get
 * its result back through a request-code style callback. Either registerWithActivity or
 * registerWithHost must run before any launch, because launch uses the launcher field those
 * methods set. Each launch stores the listener and request code in fields that the result lambda
 * reads later. Only one pending request is tracked: a second launch before the first result
 * arrives overwrites both fields.
 */
package com.beltera.mcs;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.utils.ActivityLaunchException;

public class ActivityResultHelper {
    /**
     * Set by launch and read when the result arrives; if it is still null then, the result is
     * dropped.
     */
    ActivityResultReceiver resultListener;
    /**
     * Kept only on this side and echoed back to the listener; the system launch never receives it.
     */
    int requestCode;
    ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
    ActivityResultLauncher<Intent> launcher;

    public void registerWithActivity(FragmentActivity activity) {
        try {
            // AndroidX requires this registration before the activity reaches the STARTED state;
            // results are routed to deliverResult.
            this.launcher = activity.registerForActivityResult(this.contract, result -> ActivityResultHelper.this.deliverResult((ActivityResult) result));
        } catch (ActivityLaunchException e) {
        }
    }

    public void registerWithHost(Fragment host) {
        try {
            // Fragment variant of the registration; results go to deliverResultFromLauncher, which
            // delivers them the same way.
            this.launcher = host.registerForActivityResult(this.contract, result -> ActivityResultHelper.this.deliverResultFromLauncher((ActivityResult) result));
        } catch (ActivityLaunchException e) {
        }
    }

    private void deliverResult(ActivityResult result) {
        Intent data = result.getData();
        if (this.resultListener != null) {
            this.resultListener.onReceiveActivityResult(this.requestCode, result.getResultCode(), data);
        }
    }

    private void deliverResultFromLauncher(ActivityResult result) {
        Intent data = result.getData();
        if (this.resultListener != null) {
            this.resultListener.onReceiveActivityResult(this.requestCode, result.getResultCode(), data);
        }
    }

    public void launch(Intent intent, int requestCode, ActivityResultReceiver listener) {
        this.resultListener = listener;
        if (Integer.parseInt("0") == 0) {
            this.requestCode = requestCode;
        }
        // Throws NullPointerException if neither register method was called first.
        this.launcher.launch(intent);
    }

    /**
     * Alias that only delegates to launch.
     */
    public void launchForResult(Intent intent, int requestCode, ActivityResultReceiver listener) { launch(intent, requestCode, listener); }

    public void startActivityForResultFromFragment(Intent intent, int requestCode, ActivityResultReceiver listener) { launch(intent, requestCode, listener); }

    /**
     * Receives the stored request code together with the result code and data Intent of the
     * finished activity.
     */
    public interface ActivityResultReceiver {
        void onReceiveActivityResult(int requestCode, int resultCode, Intent data);
    }
}
