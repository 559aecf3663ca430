/*
 * ResultCallback that captures at construction everything both outcomes need. onError passes the
 * activity, the two texts, the flag, the denied-transaction model and the last text to
 * OnDotDialogUtils to show a dialog. onSuccess limits the stored intent to this app's package and
 * then broadcasts it with a receiver permission built from the package name and a decoded suffix.
 * All fields are final, so one handler serves a single fixed request.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.ResultCallback;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.StringDecoder;

class DialogResultHandler implements ResultCallback {
    final Intent intent;
    final Context context;
    final Activity activity;
    final String firstText;
    final String secondText;
    final boolean flag;
    final DeniedTransactionAlertModel model;
    final String lastText;

    /**
     * Stores the arguments without checking them; context, intent and activity are dereferenced
     * later and must not be null.
     */
    DialogResultHandler(Intent intent, Context context, Activity activity, String firstText, String secondText, boolean flag, DeniedTransactionAlertModel model, String lastText) {
        this.intent = intent;
        this.context = context;
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.flag = flag;
        this.model = model;
        this.lastText = lastText;
    }

    @Override
    public void onError() {
        try {
            Activity targetActivity = this.activity;
            int parseInt = Integer.parseInt("");
            String second = null;
            int step;
            String first;
            DialogResultHandler handler;
            if (parseInt != 0) {
                step = 5;
                first = null;
                handler = null;
            } else {
                first = this.firstText;
                handler = this;
                step = 6;
            }
            boolean showFlag;
            if (step != 0) {
                second = handler.secondText;
                showFlag = this.flag;
            } else {
                showFlag = false;
            }
            // Passes every captured value to the dialog helper; an OnDotDialogUtils$IOException
            // thrown from this block is caught and ignored, so the failure leaves no trace.
            OnDotDialogUtils.access$2300(targetActivity, first, second, showFlag, this.model, this.lastText);
        } catch (OnDotDialogUtils$IOException ignored) {
        }
    }

    @Override
    public void onSuccess() {
        // This is the intent passed in at construction, not a copy, so the setPackage call below
        // also changes the caller's object.
        Intent targetIntent = this.intent;
        String numberText = "";
        int parseInt = Integer.parseInt("");
        String fallbackText = "";
        String permissionPart = null;
        int step;
        String packageName;
        String stepText;
        if (parseInt != 0) {
            step = 10;
            stepText = "";
            packageName = null;
        } else {
            // The package name from the stored context limits where the intent is delivered.
            packageName = this.context.getPackageName();
            stepText = "";
            step = 2;
        }
        int decodeKey = 0;
        DialogResultHandler handler;
        if (step != 0) {
            // With a package set, only components inside this app can receive the broadcast.
            targetIntent.setPackage(packageName);
            handler = this;
            stepText = "";
            step = 0;
        } else {
            step += 4;
            handler = null;
        }
        Context targetContext;
        Intent broadcastIntent;
        if (Integer.parseInt(stepText) != 0) {
            step += 6;
            targetContext = null;
            broadcastIntent = null;
        } else {
            // The broadcast is sent through the context given to the constructor.
            targetContext = handler.context;
            broadcastIntent = this.intent;
            step += 7;
            stepText = "";
        }
        StringBuilder builder;
        if (step != 0) {
            builder = new StringBuilder();
            stepText = "";
            step = 0;
        } else {
            step += 5;
            builder = null;
        }
        if (Integer.parseInt(stepText) != 0) {
            step += 11;
            fallbackText = stepText;
        } else {
            // The builder starts with the package name, and a decoded suffix is appended to it to
            // form the permission string.
            permissionPart = this.context.getPackageName();
            step += 3;
        }
        if (step != 0) {
            builder.append(permissionPart);
            permissionPart = "";
            decodeKey = 21;
        } else {
            numberText = fallbackText;
        }
        if (Integer.parseInt(numberText) == 0) {
            decodeKey -= 39;
            permissionPart = StringDecoder.decodeString(permissionPart, decodeKey);
        }
        // The receiver permission is the package name followed by a decoded suffix.
        targetContext.sendBroadcast(broadcastIntent, builder.append(permissionPart).toString());
    }
}
