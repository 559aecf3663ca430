/*
 * Click handler that captures a context, an alert list, one denied-transaction alert, an intent
 * and a dialog callback when built. On each click it passes all five, plus the clicked view, to
 * OnDotDialogUtils.handleDeniedTransactionClick.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beltera.mcs.CustomDialog;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

import java.util.List;

public final class DeniedTransactionClickListener implements View.OnClickListener {
    public final DeniedTransactionAlertModel alertModel;
    public final List alerts;
    public final Intent intent;
    public final CustomDialog dialogCallback;
    public final Context context;

    public DeniedTransactionClickListener(Context context, List alerts, DeniedTransactionAlertModel alertModel, Intent intent, CustomDialog dialogCallback) {
        this.context = context;
        this.alerts = alerts;
        this.alertModel = alertModel;
        this.intent = intent;
        this.dialogCallback = dialogCallback;
    }

    @Override
    public final void onClick(View p0) {
        // The clicked view goes last, after the captured values, so one listener instance can
        // serve several views.
        OnDotDialogUtils.handleDeniedTransactionClick(this.context, this.alerts, this.alertModel, this.intent, this.dialogCallback, p0);
    }
}
