package com.beltera.mcs.views.dynamiclink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.messaging.k0_2;
import com.google.gson.Gson;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.AppLog;
import com.beltera.mcs.DynamicLinkListener;
import com.beltera.mcs.InstallationIdStore;
import com.beltera.mcs.LanguageManager;
import com.beltera.mcs.LinkCallback;
import com.beltera.mcs.LinkDataStore;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.NetworkClient;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Core controller for managing JavaScript execution and dynamic link processing
 * within the MCS SDK webview environment.
 */
public class DynamicLinkController {

    private static DynamicLinkController instance;
    private static final String logTag = "";

    private MessageSender appSettings;
    private String appToken = "";
    private k0_2 remoteMessage;

    private Object linkSource; private DynamicLink currentLink;

    private LinkCallback callback;

    private String lastTitle = "";
    private boolean hasPendingParams = false;
    private String currentUrl;

    private DynamicLinkListener javaScriptHost;

    private LinkCallback onSuccessCallback;
    private LinkCallback onErrorCallback;
    private Map<String, String> params;
    private String lastAction = null;

    private String paramsJson = null;
    private LinkCallback activeCallback;
    private LinkCallback fallbackListener;
    boolean ready = false;
    private boolean enabled = false;

    /**
     * Evaluates a JavaScript snippet in the WebView and hands the result to handleLink.
     */
    private void evaluateScriptWithCallback(String script) {

        try {

            getCachedWebView().evaluateJavascript(script, this::handleLink);

        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    private static void logDebug(String script) {

        Log.d(logTag, StringDecoder.decodeString("", 75) + script);
    }

    private void evaluateScriptLogging(String script) {
        try {

            getCachedWebView().evaluateJavascript(script, DynamicLinkController::logDebug);

        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * Collects the session and device parameters and wraps them, encoded, into a script call.
     */
    private String buildParams() {
        Map<String, String> props = new HashMap<>();

        props.put(StringDecoder.decodeString("", 3), getSubscriberCredentials());
        props.put(StringDecoder.decodeString("", 19), fetchFiToken());
        props.put(StringDecoder.decodeString("", 243), loadAppToken());
        props.put(StringDecoder.decodeString("", 115), fetchSessionId());
        props.put(StringDecoder.decodeString("", 765), buildDeviceInfoJson());
        props.put(StringDecoder.decodeString("", 87), LanguageManager.getInstance().getLanguage(MCSApplicationInstance.getAppContext()));
        props.put(StringDecoder.decodeString("", 48), getDeviceModel());
        props.put(StringDecoder.decodeString("", 875), getOsVersion());
        props.put(StringDecoder.decodeString("", 2805), getAppVersion());

        if (!TextUtils.isEmpty(distributionUuid())) {
            props.put(StringDecoder.decodeString("", 47), distributionUuid());
        }

        AppLog.log(StringDecoder.decodeString("", 65) + props.keySet());
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString("", 10));

        sb.append(escapeScriptArgument(encodeParam(OnDotAppUtils.toJson(props))));
        sb.append(StringDecoder.decodeString("", 46));
        return sb.toString();
    }

    public boolean isSuccessResponse(String jsonStr) {


        Map<String, Object> response = parseLinkParams(jsonStr);

        if (response != null) {
            Map<String, Object> body = (Map<String, Object>) response.get(StringDecoder.decodeString("", 50));
            if (body != null && body.containsKey(StringDecoder.decodeString("", 26))) {
                boolean executed = body.get(StringDecoder.decodeString("", 5)).toString()

                        .equalsIgnoreCase(StringDecoder.decodeString("", 6));

                if (executed) {
                    return true;
                }
            }
            Log.d(logTag, StringDecoder.decodeString("", 129));
        } else {
            Log.d(logTag, StringDecoder.decodeString("", 28));
        }
        return false;
    }

    public DynamicLink getDynamicLink() {
        return this.currentLink;
    }

    public Object getPayload() {
        return this.linkSource;
    }

    public void setCurrentUrl(String targetUrl) {

        try {

            this.currentUrl = targetUrl;

        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    private String getParamsJson() {
        return paramsJson;
    }

    private void evaluateScript(String script) {

        try {

            getCachedWebView().evaluateJavascript(script, null);

        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    private String buildDeviceInfoJson() {
        try {
            InstallationIdStore store = new InstallationIdStore(getContext());
            return store.getInstallationId().toString();
        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    private String fetchFiToken() {
        if (!OnDotAppUtils.isSdkMode()) {
            appToken = MCSUserModel.getSharedInstance(getContext()).getFiToken();
        } else if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().getConfiguration() != null) {
            appToken = DeploymentConfigHolder.getInstance().getConfiguration().getFiToken();
        }
        return appToken;
    }

    private Handler createMainHandler() {

        try {

            return new Handler(Looper.getMainLooper());

        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    public static DynamicLinkController getInstance() {
        synchronized (DynamicLinkController.class) {
            if (instance == null) {
                instance = new DynamicLinkController();
            }
        }
        return instance;
    }

    private String fetchSessionId() {

        try {

            return MCSUserModel.getSharedInstance(getContext()).getOndotSessionId();

        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    private String distributionUuid() {
        return lastAction;
    }

    public void setRemoteMessage(k0_2 msg) {
        try {
            this.remoteMessage = msg;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    public void setExtraParams(Map<String, String> customData) {
        try {
            this.hasPendingParams = true;
            this.params = customData;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    public void sendPostRequest(Context context, String url) {
        NetworkClient.getInstance().init(context);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.decodeString("", 135));
        logBuilder.append(url);
        AppLog.log(logBuilder.toString());
        String endpoint = null;
        String payload = null;

        Map<String, Object> params = null;

        if (isSuccessResponse(url)) {
            Map<String, Object> response = parseLinkParams(url);
            Map<String, Object> body = (Map<String, Object>) response.get(StringDecoder.decodeString("", 943));
            if (body != null && body.containsKey(StringDecoder.decodeString("", 6)) && body.get(StringDecoder.decodeString("", 5)) != null) {
                endpoint = (String) body.get(StringDecoder.decodeString("", 17));
            }
            if (body != null && body.containsKey(StringDecoder.decodeString("", 735)) && body.get(StringDecoder.decodeString("", 385)) != null) {
                params = (Map<String, Object>) body.get(StringDecoder.decodeString("", 151));
            }
        }
        if (!StringUtils.isEmpty(endpoint) && params != null) {
            Gson gson = new Gson();
            paramsJson = gson.toJson(params);
            StringBuilder sb = new StringBuilder();
            if (params.size() > 0) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        sb.append(entry.getKey());
                        sb.append("");

                        sb.append(entry.getValue().toString());
                        sb.append("");
                    }
                }
            }
            if (sb.length() > 0) {
                if (!TextUtils.isEmpty(endpoint) && !endpoint.startsWith(StringDecoder.decodeString("", 5))) {
                    StringBuilder epb = new StringBuilder();
                    epb.append(OnDotAppUtils.getBaseUrl(context));
                    epb.append(endpoint);
                    endpoint = epb.toString();
                }
                payload = sb.substring(0, sb.length() - 1);
                StringBuilder targetLog = new StringBuilder();
                targetLog.append(StringDecoder.decodeString("", 51));
                targetLog.append(endpoint);
                AppLog.log(targetLog.toString());
                StringBuilder payloadLog = new StringBuilder();
                payloadLog.append(StringDecoder.decodeString("", 145));
                payloadLog.append(payload);
                AppLog.log(payloadLog.toString());
                NetworkClient.getInstance().getWebView().postUrl(endpoint, payload.getBytes());
            }
        }
    }

    public void openLink2(String link, final String id, LinkCallback callback) {

        AppLog.log(StringDecoder2.decodeString(206, ""));

        String jsonString = LinkDataStore.getMessageById(id);


        if (!TextUtils.isEmpty(jsonString)) {

            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder2.decodeString(45, ""));
            sb.append(link);
            sb.append(StringDecoder2.decodeString(60, ""));
            jsonString = encodeParam(jsonString);

            sb.append(jsonString);
            sb.append(StringDecoder2.decodeString(123, ""));

            sb.append(true);

            sb.append(StringDecoder2.decodeString(101, ""));
            String script = sb.toString();

            this.callback = callback;

            postLinkAction(script, link, id, callback);
        }
    }
}
