/*
 * Dispatches an action by name to one of two request-controller calls, passing this handler's
 * request name, activity, itself as callback and the data map, then updates the session tracker.
 * Incoming messages are ignored.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.ForgotPasswordViewController$NullPointerException;

import java.util.Map;

public class ActionHandler3 extends BaseActionHandler {

    public ActionHandler3(Activity activity, DataCallback callback) {
        super(activity, callback, StringDecoder.decodeString("\u001b\u0011\rGNV\\TDUT_FXOSLM[Y^\\LPTBVGK_XYTHZD", 765));
    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // If a ForgotPasswordViewController$NullPointerException is thrown, it is swallowed and
        // the session update is skipped.
        try {

        // Names match case-insensitively; an action matching neither sends nothing but still
        // reaches the session update.
        if (action.equalsIgnoreCase(StringDecoder2.decodeString(-105, "qwk}thM\u007flsvmq`")))
            requestController.reportStart(this.getRequestName(), this.activity, this, data);
        else if (action.equalsIgnoreCase(StringDecoder2.decodeString(5, "ciuof~^\u007fh|aq|w")))
            requestController.sendQuinary2(this.getRequestName(), this.activity, this, data);
        SessionTracker.update((short)1);
        } catch(ForgotPasswordViewController$NullPointerException ne) {
        }

    }
}
