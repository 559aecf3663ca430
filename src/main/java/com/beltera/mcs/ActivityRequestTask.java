/*
 * Builds the parent dispatch handler from an activity, a callback and one fixed decoded value.
 */
package com.beltera.mcs;

import android.app.Activity;

public class ActivityRequestTask extends ActionDispatchHandler {
    public ActivityRequestTask(Activity pv_vt_Activity, LoaderCallback pv_vt_Callback) {
        super(pv_vt_Activity, pv_vt_Callback, TextDecoder.decode(77, ""));
    }
}
