package com.beltera.mcs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.database.GooglePayPushProvisioningProvider;

import java.util.Map;

/**
 * The launch requests of the SDK and the other card-management APIs that handlers call by class
 * name; each sends through {@link MessageSender}.
 */
public final class ViewRouter {

    private ViewRouter() {
    }

    public static void sendLaunchRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("sendLaunchRequest", requestName, context, listener, params);
    }

    public static void sendStatusRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("sendStatusRequest", requestName, context, listener, params);
    }

    public static void sendDetailsRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("sendDetailsRequest", requestName, context, listener, params);
    }

    public static void sendConfigRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("sendConfigRequest", requestName, context, listener, params);
    }

    /**
     * Sends the route request of a screen; the screen is told that the request is under way.
     */
    public static void route(Activity activity, LoaderCallback screen, ResponseCallback listener, Map<String, Object> params) {
        screen.onUpdateProgress();
        MessageSender.getInstance().send("route", activity.getClass().getSimpleName(), activity, listener, params);
    }

    /**
     * Stores the push-provisioning token configuration of the card ending in {@code cardLastFour}, in the
     * columns of {@link WalletTokenManager#insertToken}.
     */
    public static void insertToken(Context context, String userId, String cardLastFour, String supportNumber) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeString("", -6), userId);
        values.put(StringDecoder.decodeString("", 767), cardLastFour);
        values.put(StringDecoder.decodeString("", -44), supportNumber);
        context.getContentResolver().insert(GooglePayPushProvisioningProvider.CONTENT_URI, values);
    }
}
