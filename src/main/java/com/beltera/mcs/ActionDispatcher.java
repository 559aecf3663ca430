package com.beltera.mcs;

import android.content.Context;

import java.util.Map;

/**
 * The card-management APIs that handlers call by class name; each sends through
 * {@link MessageSender}.
 */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    public static void handleAction(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("handleAction", requestName, context, listener, params);
    }

    public static void handleRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("handleRequest", requestName, context, listener, params);
    }

    public static void handleWithContext(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("handleWithContext", requestName, context, listener, params);
    }

    public static void dispatch(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("dispatch", requestName, context, listener, params);
    }

    public static void openMerchantTransactions(Context context, String requestName, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("openMerchantTransactions", requestName, context, listener, params);
    }

    public static void openTransactionDetails(Context context, String requestName, ResponseCallback listener, Map<String, Object> params) {
        MessageSender.getInstance().send("openTransactionDetails", requestName, context, listener, params);
    }
}
