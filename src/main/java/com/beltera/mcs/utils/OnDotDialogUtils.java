package com.beltera.mcs.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.CustomDialog;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.ResultCallback;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The SDK's message dialogs. A dialog has a title, a message and up to three buttons (positive,
 * negative, neutral); the button that closes it is reported to the {@link DialogCallback}
 * ({@code onStart}, {@code onStop}, {@code onReset}).
 */
public class OnDotDialogUtils {

    /** The button that closed a dialog. */
    public enum DialogButtonType {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

    public static void showDialog(Context context, DialogCallback callback, String title, String message,
                                  String positiveText, String negativeText, String neutralText) {
        showDialog(context, callback, title, message, positiveText, negativeText, neutralText, false);
    }

    private static void showDialog(Context context, DialogCallback callback, String title, String message,
                                   String positiveText, String negativeText, String neutralText, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(context, positiveText, negativeText, neutralText);
        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(message);
        if (!TextUtils.isEmpty(positiveText)) {
            dialog.setButton1(positiveText, v -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onStart();
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            dialog.setButton2(negativeText, v -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onStop();
                }
            });
        }
        if (!TextUtils.isEmpty(neutralText)) {
            dialog.setButton3(neutralText, v -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onReset();
                }
            });
        }
        dialog.show();
    }

    /** A message with a single button that closes it. */
    public static void showDialog(Context context, String title, String message, String buttonText) {
        showDialog(context, null, title, message, buttonText, null, null);
    }

    /** A message closed with OK. */
    public static void showDialog(Context context, String title, String message) {
        showDialog(context, null, title, message, context.getString(R.string.app_global_ok_text), null, null);
    }

    public static void showAlertDialog(Context context, DialogCallback callback, String title, String message,
                                       String positiveText, String negativeText, String neutralText) {
        showDialog(context, callback, title, message, positiveText, negativeText, neutralText);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showDialog(context, title, message);
    }

    public static void showAlert(Context context, String title, String message) {
        showDialog(context, title, message);
    }

    /** A message closed with OK, which is reported to the callback. */
    public static void showAlertWithCallback(Activity activity, String title, String message, DialogCallback callback) {
        showDialog(activity, callback, title, message, activity.getString(R.string.app_global_ok_text), null, null);
    }

    /** A dialog without title bar that shows the given layout. */
    public static Dialog createDialog(Context context, int layoutResId) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        return dialog;
    }

    /**
     * Shows a push message that arrived while the app is in use. OK reports {@link DialogButtonType#POSITIVE}
     * (open the message), Later {@link DialogButtonType#NEGATIVE}.
     */
    public static void showPushNotificationDialog(Activity activity, PushNotificationDialogButtonListener listener,
                                                  JSONObject messageJson, boolean cancelable) throws JSONException {
        // the body's key, as PushNotificationHandler.dispatchMessage and PushNotificationPresenter.getNotificationBody ask it
        String message = messageJson.getString(StringDecoder.decodeString("", 6));
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onDialogButtonClicked(DialogButtonType.POSITIVE, messageJson);
                }
            }

            @Override
            public void onStop() {
                if (listener != null) {
                    listener.onDialogButtonClicked(DialogButtonType.NEGATIVE, messageJson);
                }
            }
        };
        showDialog(activity, callback, activity.getString(R.string.app_appName_value), message,
                activity.getString(R.string.app_global_ok_text), activity.getString(R.string.app_global_later_text), null,
                cancelable);
    }

    /**
     * The user picked an answer to a denied transaction: the dialog closes and the answer (the intent)
     * is broadcast. An answer that is sent with the location waits for the location permission; without
     * it the user is told so.
     */
    public static void handleDeniedTransactionClick(Context context, List alerts, DeniedTransactionAlertModel model,
                                                    Intent intent, CustomDialog dialog, View clicked) {
        dialog.dismiss();
        Activity activity = context instanceof Activity ? (Activity) context : MCSApplicationInstance.getCurrentActivity();
        String answer = clicked instanceof android.widget.TextView
                ? ((android.widget.TextView) clicked).getText().toString() : null;
        boolean sendLocation = model != null && model.getSendLocation();
        ResultCallback result = new DialogResultHandler(intent, context, activity,
                context.getString(R.string.app_appName_value), answer, sendLocation, model,
                alerts != null && !alerts.isEmpty() ? String.valueOf(alerts.get(0)) : null);
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!sendLocation || permitted) {
            result.onSuccess();
        } else {
            result.onError();
        }
    }

    /** Tells the user that the answer to a denied transaction could not be sent. */
    static void access$2300(Activity activity, String title, String message, boolean sendLocation,
                            DeniedTransactionAlertModel model, String lastAlert) {
        if (activity != null) {
            showDialog(activity, null, title, message, activity.getString(R.string.app_global_ok_text), null, null);
        }
    }
}
