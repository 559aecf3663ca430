/*
 * Callback for a workflow's lifecycle: activity ready, messages, errors and completion.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;

public interface WorkflowCallback {
    void onActivityReady(Activity activity);

    void onMessage(String message);

    /**
     * The retry flag tells the receiver whether the failed step may be attempted again.
     */
    void onError(Activity activity, ErrorType errorType, String message, boolean retry);

    void onComplete();
}
