package com.beltera.mcs.push;

import com.beltera.mcs.utils.OnDotDialogUtils;

import org.json.JSONObject;

/**
 * Told which button closed the dialog that shows a push message in the running app.
 */
public interface PushNotificationDialogButtonListener {
    void onDialogButtonClicked(OnDotDialogUtils.DialogButtonType type, JSONObject messageJson);
}
