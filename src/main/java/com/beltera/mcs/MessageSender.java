package com.beltera.mcs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.beltera.mcs.api.connector.ConnectorId;

import java.util.Map;

/**
 * Sends the requests of the card-management server. Each API has a method named after it, taking
 * the request name of the caller, a context, the listener of the answer and the parameters; all
 * of them post the parameters to {@code <end point>/<API>} through the connectors
 * ({@link ConnectorClient}, Volley through {@link ApiRequestManager}). A stored answer is then
 * handed to the database connector, which reports back through {@link ResponseCallback#onStatus}.
 */
public class MessageSender {

    /** Error code of a request that could not be sent because the device is offline. */
    public static final int ERROR_NETWORK = -1;

    /** Error code of an answer that could not be read. */
    public static final int ERROR_INVALID_RESPONSE = -2;

    private static MessageSender instance;

    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    MessageSender() {
    }

    /**
     * The URL of an API: the configured end point, the API path of the app's resources and the API.
     */
    public static String buildUrl(Context context, String api) {
        ServerConfigManager config = ServerConfigManager.getInstance();
        StringBuilder url = new StringBuilder(config.getBaseUrl());
        appendPath(url, config.getApiPrefix());
        appendPath(url, context.getString(R.string.app_cbesAbsoluteUrl_value));
        appendPath(url, context.getString(R.string.app_cbesAPIVersion_value));
        appendPath(url, api);
        return url.toString();
    }

    private static void appendPath(StringBuilder url, String segment) {
        if (TextUtils.isEmpty(segment)) {
            return;
        }
        boolean slashBefore = url.length() > 0 && url.charAt(url.length() - 1) == '/';
        boolean slashAfter = segment.startsWith("/");
        if (slashBefore && slashAfter) {
            url.append(segment.substring(1));
        } else if (slashBefore || slashAfter) {
            url.append(segment);
        } else {
            url.append('/').append(segment);
        }
    }

    /**
     * Posts {@code params} to the API; the answer goes to {@code listener}.
     *
     * @param api         the API, last part of the URL
     * @param requestName the name of the caller the request is sent for; the API's name when null
     */
    public void send(String api, String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        if (!isOnline(context)) {
            if (listener != null) {
                listener.onError(ERROR_NETWORK, context.getString(R.string.app_global_noNetwork_text));
            }
            return;
        }
        ConnectorRequest request = new ConnectorRequest();
        request.setConnectorId(ConnectorId.REPORTING);
        request.setEndpoint(api);
        request.setRequestName(requestName != null ? requestName : api);
        request.setParams(ParamFactory.build(params));
        ConnectorClient.getInstance().connect(request, buildUrl(context, api), context, null,
                new AnswerCallback(api, context, listener));
    }

    // The APIs, each posting to the API of its name.

    public void completeForKey4(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("completeForKey4", requestName, context, listener, params);
    }

    public void dispatchOne(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("dispatchOne", requestName, context, listener, params);
    }

    public void dispatchSafely(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("dispatchSafely", requestName, context, listener, params);
    }

    public void dispatchThree(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("dispatchThree", requestName, context, listener, params);
    }

    public void dispatchTwo(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("dispatchTwo", requestName, context, listener, params);
    }

    public void dispatchWithContext(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("dispatchWithContext", requestName, context, listener, params);
    }

    public void dispatchWithContextB(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("dispatchWithContextB", requestName, context, listener, params);
    }

    public void executeRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("executeRequest", requestName, context, listener, params);
    }

    public void followUpForKey4(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("followUpForKey4", requestName, context, listener, params);
    }

    public void followUpForKey6(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("followUpForKey6", requestName, context, listener, params);
    }

    public void loadBanner(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("loadBanner", requestName, context, listener, params);
    }

    public void loadInterstitial(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("loadInterstitial", requestName, context, listener, params);
    }

    public void notifyClose(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("notifyClose", requestName, context, listener, params);
    }

    public void notifyDestroy(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("notifyDestroy", requestName, context, listener, params);
    }

    public void notifyOpen(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("notifyOpen", requestName, context, listener, params);
    }

    public void notifyPause(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("notifyPause", requestName, context, listener, params);
    }

    public void notifyResume(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("notifyResume", requestName, context, listener, params);
    }

    public void notifyStop(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("notifyStop", requestName, context, listener, params);
    }

    public void postRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("postRequest", requestName, context, listener, params);
    }

    public void reportBanner(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportBanner", requestName, context, listener, params);
    }

    public void reportError(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportError", requestName, context, listener, params);
    }

    public void reportExit(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportExit", requestName, context, listener, params);
    }

    public void reportHandled(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportHandled", requestName, context, listener, params);
    }

    public void reportInstall(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportInstall", requestName, context, listener, params);
    }

    public void reportLaunch(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportLaunch", requestName, context, listener, params);
    }

    public void reportPause(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportPause", requestName, context, listener, params);
    }

    public void reportResume(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportResume", requestName, context, listener, params);
    }

    public void reportSkip(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportSkip", requestName, context, listener, params);
    }

    public void reportStart(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportStart", requestName, context, listener, params);
    }

    public void reportUpdate(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportUpdate", requestName, context, listener, params);
    }

    public void reportView(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("reportView", requestName, context, listener, params);
    }

    public void requestAppInfo(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestAppInfo", requestName, context, listener, params);
    }

    public void requestCardDetails(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestCardDetails", requestName, context, listener, params);
    }

    public void requestConfig(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestConfig", requestName, context, listener, params);
    }

    public void requestForKey103(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey103", requestName, context, listener, params);
    }

    public void requestForKey125(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey125", requestName, context, listener, params);
    }

    public void requestForKey14(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey14", requestName, context, listener, params);
    }

    public void requestForKey176(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey176", requestName, context, listener, params);
    }

    public void requestForKey18(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey18", requestName, context, listener, params);
    }

    public void requestForKey1833(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey1833", requestName, context, listener, params);
    }

    public void requestForKey18WithoutPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey18WithoutPayload", requestName, context, listener, params);
    }

    public void requestForKey27(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey27", requestName, context, listener, params);
    }

    public void requestForKey29(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey29", requestName, context, listener, params);
    }

    public void requestForKey29Exact(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey29Exact", requestName, context, listener, params);
    }

    public void requestForKey3(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey3", requestName, context, listener, params);
    }

    public void requestForKey305(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey305", requestName, context, listener, params);
    }

    public void requestForKey34(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey34", requestName, context, listener, params);
    }

    public void requestForKey4(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey4", requestName, context, listener, params);
    }

    public void requestForKey4Exact(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey4Exact", requestName, context, listener, params);
    }

    public void requestForKey5(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey5", requestName, context, listener, params);
    }

    public void requestForKey50(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey50", requestName, context, listener, params);
    }

    public void requestForKey55(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey55", requestName, context, listener, params);
    }

    public void requestForKey6(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey6", requestName, context, listener, params);
    }

    public void requestForKey6WithoutPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey6WithoutPayload", requestName, context, listener, params);
    }

    public void requestForKey79(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey79", requestName, context, listener, params);
    }

    public void requestForKey81(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey81", requestName, context, listener, params);
    }

    public void requestForKey875(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKey875", requestName, context, listener, params);
    }

    public void requestForKeyMinus32(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKeyMinus32", requestName, context, listener, params);
    }

    public void requestForKeyMinus39(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestForKeyMinus39", requestName, context, listener, params);
    }

    public void requestUserInfo(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("requestUserInfo", requestName, context, listener, params);
    }

    public void sendActivityPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendActivityPayload", requestName, context, listener, params);
    }

    public void sendActivityRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendActivityRequest", requestName, context, listener, params);
    }

    public void sendActivityRequest2(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendActivityRequest2", requestName, context, listener, params);
    }

    public void sendActivityStatus(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendActivityStatus", requestName, context, listener, params);
    }

    public void sendContextMessage(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendContextMessage", requestName, context, listener, params);
    }

    public void sendContextRequest2(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendContextRequest2", requestName, context, listener, params);
    }

    public void sendContextRequest3(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendContextRequest3", requestName, context, listener, params);
    }

    public void sendContextRequest4(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendContextRequest4", requestName, context, listener, params);
    }

    public void sendContextRequest5(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendContextRequest5", requestName, context, listener, params);
    }

    public void sendContextRequest6(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendContextRequest6", requestName, context, listener, params);
    }

    public void sendContextRequestAlt(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendContextRequestAlt", requestName, context, listener, params);
    }

    public void sendContextRequestPlain(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendContextRequestPlain", requestName, context, listener, params);
    }

    public void sendFifthPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendFifthPayload", requestName, context, listener, params);
    }

    public void sendFourthPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendFourthPayload", requestName, context, listener, params);
    }

    public void sendFromActivityAlt(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendFromActivityAlt", requestName, context, listener, params);
    }

    public void sendFromMapValue(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendFromMapValue", requestName, context, listener, params);
    }

    public void sendLanguageUpdate(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendLanguageUpdate", requestName, context, listener, params);
    }

    public void sendLanguages(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendLanguages", requestName, context, listener, params);
    }

    public void sendNotice(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendNotice", requestName, context, listener, params);
    }

    public void sendPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendPayload", requestName, context, listener, params);
    }

    public void sendPrimary(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendPrimary", requestName, context, listener, params);
    }

    public void sendPrimary2(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendPrimary2", requestName, context, listener, params);
    }

    public void sendQuaternary2(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendQuaternary2", requestName, context, listener, params);
    }

    public void sendQuinary(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendQuinary", requestName, context, listener, params);
    }

    public void sendQuinary2(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendQuinary2", requestName, context, listener, params);
    }

    public void sendRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendRequest", requestName, context, listener, params);
    }

    public void sendRequestContext(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendRequestContext", requestName, context, listener, params);
    }

    public void sendSecondPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendSecondPayload", requestName, context, listener, params);
    }

    public void sendSecondary(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendSecondary", requestName, context, listener, params);
    }

    public void sendSeventhPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendSeventhPayload", requestName, context, listener, params);
    }

    public void sendSixthPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendSixthPayload", requestName, context, listener, params);
    }

    public void sendStatus(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendStatus", requestName, context, listener, params);
    }

    public void sendTertiary(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendTertiary", requestName, context, listener, params);
    }

    public void sendThirdPayload(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendThirdPayload", requestName, context, listener, params);
    }

    public void sendUserRequest(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendUserRequest", requestName, context, listener, params);
    }

    public void sendWithContext(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("sendWithContext", requestName, context, listener, params);
    }

    public void showNativeAd(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("showNativeAd", requestName, context, listener, params);
    }

    public void submitActivity(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("submitActivity", requestName, context, listener, params);
    }

    public void submitContextAlt(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("submitContextAlt", requestName, context, listener, params);
    }

    public void submitContextFourth(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("submitContextFourth", requestName, context, listener, params);
    }

    public void submitContextThird(String requestName, Context context, ResponseCallback listener, Map<String, Object> params) {
        send("submitContextThird", requestName, context, listener, params);
    }

    public void openEventView(Context context, String requestName, ResponseCallback listener, Map<String, Object> params) {
        send("openEventView", requestName, context, listener, params);
    }

    public void openDetailView(Context context, String requestName, ResponseCallback listener, Map<String, Object> params) {
        send("openDetailView", requestName, context, listener, params);
    }

    public void openListView(Context context, String requestName, ResponseCallback listener, Map<String, Object> params) {
        send("openListView", requestName, context, listener, params);
    }

    // The APIs below one path each: the caller names the API below it.

    public void reportWithDetail(String requestName, String api, Context context, ResponseCallback listener, Map<String, Object> params) {
        send(subApi("reportWithDetail", api), requestName, context, listener, params);
    }

    public void sendRequestWithPath(String requestName, String api, Context context, ResponseCallback listener, Map<String, Object> params) {
        send(subApi("sendRequestWithPath", api), requestName, context, listener, params);
    }

    public void submitActivityPair(String requestName, String api, Context context, ResponseCallback listener, Map<String, Object> params) {
        send(subApi("submitActivityPair", api), requestName, context, listener, params);
    }

    private static String subApi(String api, String below) {
        return TextUtils.isEmpty(below) ? api : api + "/" + below;
    }

    /**
     * Downloads the file at {@code url} into the app's files (through the file connector).
     */
    public void sendConnectorMessage(String requestName, Context context, ResponseCallback listener, String url, Map<String, Object> params) {
        ConnectorRequest request = new ConnectorRequest();
        request.setConnectorId(ConnectorId.API_CALL);
        request.setEndpoint(requestName);
        request.setRequestName(requestName);
        request.setParams(ParamFactory.build(params));
        ConnectorClient.getInstance().connect(request, url, context, null, new AnswerCallback(requestName, context, listener));
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Hands the answer of an API to the listener, and then to the database connector that stores
     * it under the API's name.
     */
    static class AnswerCallback implements ConnectorCallback {
        private final String api;
        private final Context context;
        private final ResponseCallback listener;

        AnswerCallback(String api, Context context, ResponseCallback listener) {
            this.api = api;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onStatus(String status) {
            if (listener != null) {
                listener.onStatus(status);
            }
        }

        @Override
        public void onSuccess(Map<String, Object> params, Map<String, Object> response) {
            if (listener != null) {
                listener.onResponse(response);
            }
            ConnectorRequest store = new ConnectorRequest();
            store.setConnectorId(ConnectorId.API_REQUEST);
            store.setEndpoint(api);
            store.setRequestName(api);
            store.setParams(params);
            store.setHeaders(response);
            ConnectorClient.getInstance().connect(store, null, context, null, this);
        }

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(code, message);
            }
        }
    }
}
