/*
 * Runs dynamic-link scripts in a cached WebView and turns their results into stored links and
 * pages, deep-link navigation and card provisioning. reloadLink builds a script of session and
 * device parameters and evaluates it on the main thread. handleLink then marks the singleton ready
 * or empties the link tables, depending on the JSON status that comes back. Once ready,
 * postLinkAction sends each request script through evaluateLinkScript into openLink, which picks a
 * stored callback by type and passes successful results to DynamicLinkSyncTask. Content-provider
 * queries rebuild DynamicLink and DynamicLinkPage objects, and handleLink, processLink and
 * handleDeepLink run a link's post action, optional dialog and activity launch. All state sits on
 * the one instance from getInstance, and many methods reach it through getInstance() rather than
 * this.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.messaging.RemoteMessage;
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
import android.content.ContentValues;
import com.beltera.mcs.ActivateCardOverlay;
import com.beltera.mcs.CustomWebView;
import com.beltera.mcs.DynamicLinkBannerView;
import com.beltera.mcs.DynamicLinkRowView;
import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.database.DynamicLinksProvider;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import com.beltera.mcs.database.DynamicLinksPageStructureProvider;
import com.beltera.mcs.CardRegistry;
import com.beltera.mcs.DynamicLinkSyncTask;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import com.beltera.mcs.R;
import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.DynamicLinkPage;
import com.beltera.mcs.DynamicLinkParser;
import java.util.Collections;
import android.content.Intent;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.database.TransactionDetailDataProvider;
import com.beltera.mcs.NotificationUtils;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.AppSettingsActivity;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.MessagesActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import java.lang.reflect.Type;
import android.app.Activity;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.TaskDispatcher;
import com.beltera.mcs.ConnectorCallback;
import com.beltera.mcs.ApiRequestManager;
import com.beltera.mcs.CapabilityUtils;
import com.beltera.mcs.HttpClientProvider;
import com.beltera.mcs.DynamicLinkListener2;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.FallbackCallback;
import com.beltera.mcs.WalletTokenManager;
import java.math.BigInteger;
import java.util.Iterator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import android.webkit.WebView;
import com.beltera.mcs.ResponseCallback;
import com.beltera.mcs.KeyStoreManager;
import com.beltera.mcs.CardDataQueries;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Core controller for managing JavaScript execution and dynamic link processing
 * within the MCS SDK webview environment.
 */
public class DynamicLinkController {

    /**
     * Lazily created singleton. Every field below lives on this one object, so callbacks, pending
     * parameters and the ready flag are shared by every caller of getInstance.
     */
    private static DynamicLinkController instance;
    private static final String logTag = "";

    /**
     * MessageSender used by reportLinkUsage. It is fetched from MessageSender.getInstance the
     * first time that method runs and then kept.
     */
    private MessageSender appSettings;
    /**
     * Written by both fetchFiToken and loadAppToken. When neither method finds a source, each
     * returns whatever value the other stored last.
     */
    private String appToken = "";
    /**
     * Push message whose data map serializeParams uses as a fallback when no extra parameters are
     * pending. clearPending resets it to null.
     */
    private RemoteMessage remoteMessage;

    /**
     * currentLink and linkSource are always set together by setLinkData. updateLinkRecord checks
     * the payload against three view types, and handleLink and the fallback callback read
     * currentLink.
     */
    private Object linkSource; private DynamicLink currentLink;

    /**
     * Callback stored by openLink2, requestLinkData(String, String, LinkCallback) and requestLink.
     * openLink picks it when the script type matches its StringDecoder constant.
     */
    private LinkCallback callback;

    private String lastTitle = "";
    /**
     * True between setExtraParams and the next serializeParams or clearPending. While it is set,
     * setEnabled(true) also injects the user info script.
     */
    private boolean hasPendingParams = false;
    private String currentUrl;

    /**
     * Receives onLinkClicked from handleNotification when a push payload parses into a
     * DynamicLink. It stays null until setJavaScriptHost is called.
     */
    private DynamicLinkListener javaScriptHost;

    /**
     * openLink selects one of these two listeners for internal results whose type matches the
     * matching StringDecoder constant.
     */
    private LinkCallback onSuccessCallback;
    private LinkCallback onErrorCallback;
    private Map<String, String> params;
    /**
     * Optional extra entry for buildParams, read through distributionUuid. reloadLink clears it to
     * null before rebuilding the parameters, so the entry is left out after a reload.
     */
    private String lastAction = null;

    /**
     * JSON of the params map from the last sendPostRequest that had both an endpoint and params.
     * It is null before then, and executeLinkAction does nothing while it is empty.
     */
    private String paramsJson = null;
    /**
     * Callback stored by requestLink2 and chosen by openLink for the matching type.
     */
    private LinkCallback activeCallback;
    /**
     * Callback stored by the public openLink(pageReferenceId, linkReferenceId, callback).
     * openLink(boolean, ...) uses it for any of three StringDecoder types.
     */
    private LinkCallback fallbackListener;
    /**
     * Gate for postLinkAction. reloadLink sets it to false, and handleLink sets it to true only
     * after the parameter script returns a success response, so scripts posted in between are
     * dropped.
     */
    boolean ready = false;
    private boolean enabled = false;

    /**
     * Evaluates a JavaScript snippet in the WebView and hands the result to handleLink.
     */
    private void evaluateScriptWithCallback(String script) {

        try {

            // WebView.evaluateJavascript has to be called on the UI thread, which is why
            // reloadLink posts this call through the main-looper handler. The result string goes
            // to handleLink, which decides whether the controller becomes ready.
            getCachedWebView().evaluateJavascript(script, this::handleLink);

        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * ValueCallback for evaluateScriptLogging. It logs the script result after a StringDecoder
     * prefix and does nothing else with it.
     */
    private static void logDebug(String script) {

        Log.d(logTag, StringDecoder.decodeString("", 75) + script);
    }

    /**
     * Used by injectUserInfo. The result is only logged through logDebug and never changes
     * controller state.
     */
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

        // A getter that catches its exception returns null, and that null is stored in the map as
        // is, so the JSON built below can carry null values.
        props.put(StringDecoder.decodeString("", 3), getSubscriberCredentials());
        props.put(StringDecoder.decodeString("", 19), fetchFiToken());
        props.put(StringDecoder.decodeString("", 243), loadAppToken());
        props.put(StringDecoder.decodeString("", 115), fetchSessionId());
        props.put(StringDecoder.decodeString("", 765), buildDeviceInfoJson());
        props.put(StringDecoder.decodeString("", 87), LanguageManager.getInstance().getLanguage(MCSApplicationInstance.getAppContext()));
        props.put(StringDecoder.decodeString("", 48), getAppInfo());
        props.put(StringDecoder.decodeString("", 875), getDynamicLinkVersion());
        props.put(StringDecoder.decodeString("", 2805), getProductVersion());

        // lastAction is added only when it is non-empty. distributionUuid is called twice but
        // returns the same field both times.
        if (!TextUtils.isEmpty(distributionUuid())) {
            props.put(StringDecoder.decodeString("", 47), distributionUuid());
        }

        // Only the key set is logged, so token and session values never reach the log.
        AppLog.log(StringDecoder.decodeString("", 65) + props.keySet());
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString("", 10));

        // The JSON is Uri-encoded first and normalizeUrl then runs on the encoded text. Its
        // replacements therefore see percent-escapes, not raw JSON characters.
        sb.append(normalizeUrl(encodeParam(OnDotAppUtils.toJson(props))));
        sb.append(StringDecoder.decodeString("", 46));
        return sb.toString();
    }

    /**
     * Gate used by handleLink, sendPostRequest, openLink, storeLink and handleNotification. It
     * parses the JSON, takes a nested map under a StringDecoder key and compares one of its
     * values, ignoring case, with a StringDecoder constant. It returns false when parsing fails,
     * the nested map or key is missing, or the value differs.
     */
    public boolean isSuccessResponse(String jsonStr) {


        Map<String, Object> response = parseLinkParams(jsonStr);

        if (response != null) {
            // The nested value must be a JSON object, because JsonUtils gives a Map for it and any
            // other type fails this unchecked cast.
            Map<String, Object> body = (Map<String, Object>) response.get(StringDecoder.decodeString("", 50));
            if (body != null && body.containsKey(StringDecoder.decodeString("", 26))) {
                // The value is compared through toString, so a string or a boolean in the JSON can
                // both match the constant, ignoring case.
                boolean executed = body.get(StringDecoder.decodeString("", 5)).toString()

                        .equalsIgnoreCase(StringDecoder.decodeString("", 6));

                if (executed) {
                    return true;
                }
            }
            // Reached when the nested map or key is missing or the value does not match. The
            // branch below logs the case where the input could not be parsed at all.
            Log.d(logTag, StringDecoder.decodeString("", 129));
        } else {
            Log.d(logTag, StringDecoder.decodeString("", 28));
        }
        return false;
    }

    public DynamicLink getDynamicLink() {
        return this.currentLink;
    }

    /**
     * Returns the view object stored by setLinkData. updateLinkRecord uses its runtime type to
     * decide which binding method to call.
     */
    public Object getPayload() {
        return this.linkSource;
    }

    /**
     * Only stores the value. The catch clause covers DynamicLinkManager$ParseException, which a
     * plain field assignment here does not throw.
     */
    public void setCurrentUrl(String targetUrl) {

        try {

            this.currentUrl = targetUrl;

        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * Last params JSON from sendPostRequest, or null. It is read by executeLinkAction.
     */
    private String getParamsJson() {
        return paramsJson;
    }

    /**
     * Fire-and-forget evaluation with no result callback. selectLink uses it, so those scripts run
     * whether or not ready is set.
     */
    private void evaluateScript(String script) {

        try {

            getCachedWebView().evaluateJavascript(script, null);

        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * Returns the installation id from a new InstallationIdStore as a string, or null when a
     * DynamicLinkManager$ParseException is caught. buildParams stores the result under its own
     * key.
     */
    private String buildDeviceInfoJson() {
        try {
            InstallationIdStore store = new InstallationIdStore(getContext());
            return store.getInstallationId().toString();
        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    private String fetchFiToken() {
        // In app mode the token comes from the shared MCSUserModel. In SDK mode it comes from the
        // deployment configuration, but only when both the holder and its configuration exist.
        if (!OnDotAppUtils.isSdkMode()) {
            appToken = MCSUserModel.getSharedInstance(getContext()).getFiToken();
        } else if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().getConfiguration() != null) {
            appToken = DeploymentConfigHolder.getInstance().getConfiguration().getFiToken();
        }
        // When SDK mode has no configuration, appToken keeps its previous value, which
        // loadAppToken may have set.
        return appToken;
    }

    /**
     * A Handler on the main looper makes posted runnables run on the UI thread, where WebView
     * script calls must happen. On a caught exception it returns null, and every caller calls
     * postDelayed on the result directly.
     */
    private Handler createMainHandler() {

        try {

            return new Handler(Looper.getMainLooper());

        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    public static DynamicLinkController getInstance() {
        // Locking on the class object makes concurrent first calls create exactly one instance.
        // Later calls still enter the lock but find the field already set.
        synchronized (DynamicLinkController.class) {
            if (instance == null) {
                instance = new DynamicLinkController();
            }
        }
        return instance;
    }

    /**
     * Session id from the shared MCSUserModel, or null if a DynamicLinkManager$ParseException is
     * caught. It goes into buildParams and into the injectUserInfo script.
     */
    private String fetchSessionId() {

        try {

            return MCSUserModel.getSharedInstance(getContext()).getOndotSessionId();

        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    /**
     * Returns lastAction unchanged. buildParams adds it only when it is non-empty.
     */
    private String distributionUuid() {
        return lastAction;
    }

    /**
     * Stored for serializeParams, which uses the message data map only when no extra parameters
     * are pending.
     */
    public void setRemoteMessage(RemoteMessage msg) {
        try {
            this.remoteMessage = msg;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * Keeps a reference to the caller's map, not a copy. serializeParams later calls clear on this
     * same map, so the caller sees it emptied.
     */
    public void setExtraParams(Map<String, String> customData) {
        try {
            this.hasPendingParams = true;
            this.params = customData;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    public void sendPostRequest(Context context, String url) {
        // NetworkClient has to be initialised with the context before its WebView is used for
        // postUrl at the end of this method.
        NetworkClient.getInstance().init(context);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.decodeString("", 135));
        logBuilder.append(url);
        AppLog.log(logBuilder.toString());
        String endpoint = null;
        String payload = null;

        Map<String, Object> params = null;

        // The url argument is a JSON message, not an address. It is parsed only when
        // isSuccessResponse accepts its status.
        if (isSuccessResponse(url)) {
            Map<String, Object> response = parseLinkParams(url);
            // Endpoint and params come from a nested map under a StringDecoder key. Each is taken
            // only when its key is present with a non-null value.
            Map<String, Object> body = (Map<String, Object>) response.get(StringDecoder.decodeString("", 943));
            if (body != null && body.containsKey(StringDecoder.decodeString("", 6)) && body.get(StringDecoder.decodeString("", 5)) != null) {
                endpoint = (String) body.get(StringDecoder.decodeString("", 17));
            }
            if (body != null && body.containsKey(StringDecoder.decodeString("", 735)) && body.get(StringDecoder.decodeString("", 385)) != null) {
                params = (Map<String, Object>) body.get(StringDecoder.decodeString("", 151));
            }
        }
        // Both parts are required. An empty endpoint or a null params map ends the method without
        // posting anything.
        if (!StringUtils.isEmpty(endpoint) && params != null) {
            Gson gson = new Gson();
            // paramsJson is saved before the pairs are built, so executeLinkAction can use it even
            // when every value is null and nothing is posted.
            paramsJson = gson.toJson(params);
            StringBuilder sb = new StringBuilder();
            if (params.size() > 0) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Entries with null values are skipped, so they take no part in the payload.
                    if (entry.getValue() != null) {
                        sb.append(entry.getKey());
                        sb.append("");

                        sb.append(entry.getValue().toString());
                        sb.append("");
                    }
                }
            }
            // Posting happens only when at least one non-null pair was written.
            if (sb.length() > 0) {
                // An endpoint that does not start with the StringDecoder prefix is treated as
                // relative and appended to OnDotAppUtils.getBaseUrl(context).
                if (!TextUtils.isEmpty(endpoint) && !endpoint.startsWith(StringDecoder.decodeString("", 5))) {
                    StringBuilder epb = new StringBuilder();
                    epb.append(OnDotAppUtils.getBaseUrl(context));
                    epb.append(endpoint);
                    endpoint = epb.toString();
                }
                // Drops the last character of the joined pairs before posting.
                payload = sb.substring(0, sb.length() - 1);
                StringBuilder targetLog = new StringBuilder();
                targetLog.append(StringDecoder.decodeString("", 51));
                targetLog.append(endpoint);
                AppLog.log(targetLog.toString());
                StringBuilder payloadLog = new StringBuilder();
                payloadLog.append(StringDecoder.decodeString("", 145));
                payloadLog.append(payload);
                AppLog.log(payloadLog.toString());
                // postUrl sends the payload as the body of a POST navigation in NetworkClient's
                // WebView. getBytes() uses the platform default charset.
                NetworkClient.getInstance().getWebView().postUrl(endpoint, payload.getBytes());
            }
        }
    }

    public void openLink2(String link, final String id, LinkCallback callback) {

        AppLog.log(StringDecoder2.decodeString(206, ""));

        // Looks up a stored message by id. Nothing is built or posted when no message is stored
        // for it.
        String jsonString = LinkDataStore.getMessageById(id);


        if (!TextUtils.isEmpty(jsonString)) {

            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder2.decodeString(45, ""));
            sb.append(link);
            sb.append(StringDecoder2.decodeString(60, ""));
            // The message JSON is Uri-encoded before it goes into the script text, so quotes and
            // other characters in it cannot break the surrounding script syntax.
            jsonString = encodeParam(jsonString);

            sb.append(jsonString);
            sb.append(StringDecoder2.decodeString(123, ""));

            sb.append(true);

            sb.append(StringDecoder2.decodeString(101, ""));
            String script = sb.toString();

            // Saved in the shared callback field, because postLinkAction does not forward its
            // listener. openLink finds it again by comparing the type against a StringDecoder
            // constant.
            this.callback = callback;

            // link becomes the type and id the target that openLink(boolean, ...) receives. The
            // call does nothing unless ready is set.
            postLinkAction(script, link, id, callback);
        }
    }

    private boolean dialogShown = false;
    private String savedLinkUrl = "";
    private String savedLinkType = "";
    boolean linkOpened = false;

    /**
     * Builds a script through a chain of flag-driven branches. Where they append, the script is a
     * StringDecoder prefix, appId and a StringDecoder suffix. The callback goes into
     * activeCallback, and appId and targetUrl go on as the type and target for openLink.
     */
    public void requestLink2(String appId, String targetUrl, LinkCallback callback) {
        String flagText = "";
        int flag = Integer.parseInt("");
        String fallbackText = "";
        String url = null;
        int step;
        String numberText;
        String logMessage;
        if (flag != 0) {
            step = 12;
            numberText = "";
            logMessage = null;
        } else {
            logMessage = StringDecoder2.decodeString(5, "");
            step = 5;
            numberText = "";
        }
        int suffixStep = 0;
        StringBuilder builder;
        if (step != 0) {
            AppLog.log(logMessage);
            builder = new StringBuilder();
            numberText = "";
            step = 0;
        } else {
            step += 10;
            builder = null;
        }
        int flag2 = Integer.parseInt(numberText);
        int suffixKey = 4;
        int prefixKey;
        if (flag2 != 0) {
            step += 9;
            prefixKey = 1;
        } else {
            step += 4;
            numberText = "";
            prefixKey = 6;
        }
        String prefix;
        int appendStep;
        if (step != 0) {
            prefix = StringDecoder2.decodeString(prefixKey, "");
            numberText = "";
            appendStep = 0;
        } else {
            appendStep = step + 5;
            prefix = null;
        }
        if (Integer.parseInt(numberText) != 0) {
            appendStep += 15;
        } else {
            builder.append(prefix);
            builder.append(appId);
            appendStep += 7;
            numberText = "";
        }
        if (appendStep != 0) {
            numberText = "";
        } else {
            suffixStep = appendStep + 8;
            suffixKey = 1;
        }
        String suffix;
        if (Integer.parseInt(numberText) != 0) {
            suffixStep += 13;
            suffix = null;
            fallbackText = numberText;
        } else {
            suffix = StringDecoder2.decodeString(suffixKey, "");
            suffixStep += 6;
        }
        if (suffixStep != 0) {
            url = builder.append(suffix).toString();
        } else {
            flagText = fallbackText;
        }
        if (Integer.parseInt(flagText) == 0) {
            // activeCallback is the listener openLink selects for this request's type. It is
            // overwritten by each later requestLink2 call.
            this.activeCallback = callback;
        }
        // Dropped silently when ready is false, because postLinkAction does not queue scripts.
        postLinkAction(url, appId, targetUrl, callback);
    }

    /**
     * Looks up a value for queueName in the transaction detail provider through queryLinkColumn.
     * If one exists, it builds a script of a StringDecoder prefix, appId, a separator, the
     * Uri-encoded value, another separator, the enabled flag and a suffix, then posts it.
     */
    public void requestLinkData(String appId, String queueName, LinkCallback callback) {
        String flagText = "";
        int flag = Integer.parseInt("");
        boolean enabled = true;
        String fallbackText = "";
        String url = null;
        int step;
        String numberText;
        int logKey;
        String logText;
        if (flag != 0) {
            step = 11;
            numberText = "";
            logKey = 1;
            logText = null;
        } else {
            numberText = "";
            logText = "";
            logKey = 1961;
            step = 12;
        }
        if (step != 0) {
            AppLog.log(StringDecoder2.decodeString(logKey, logText));
            numberText = "";
        }
        String linkValue;
        if (Integer.parseInt(numberText) != 0) {
            linkValue = null;
        } else {
            // queryLinkColumn returns the last matching row's column or null. A null or empty
            // value means nothing is built and the callback is not stored.
            linkValue = queryLinkColumn(queueName);
        }
        if (!TextUtils.isEmpty(linkValue)) {
            StringBuilder builder = new StringBuilder();
            String partText;
            int prefixKey;
            int partStep;
            if (Integer.parseInt("") != 0) {
                partText = "";
                prefixKey = 1;
                partStep = 9;
            } else {
                prefixKey = 85;
                partText = "";
                partStep = 14;
            }
            int suffixKeyBase = 0;
            String prefix;
            if (partStep != 0) {
                prefix = StringDecoder2.decodeString(prefixKey, "");
                partText = "";
                partStep = 0;
            } else {
                partStep += 7;
                prefix = null;
            }
            if (Integer.parseInt(partText) != 0) {
                partStep += 5;
            } else {
                builder.append(prefix);
                builder.append(appId);
                partStep += 3;
                partText = "";
            }
            int paramKey;
            if (partStep != 0) {
                paramKey = 141;
                partText = "";
                partStep = 0;
            } else {
                partStep += 8;
                paramKey = 1;
            }
            int valueStep;
            String part;
            if (Integer.parseInt(partText) != 0) {
                valueStep = partStep + 12;
                part = null;
            } else {
                part = StringDecoder2.decodeString(paramKey, "");
                valueStep = partStep + 14;
                partText = "";
            }
            if (valueStep != 0) {
                builder.append(part);
                // The stored value is Uri-encoded before it is added, so it cannot break the
                // surrounding script syntax.
                part = encodeParam(linkValue);
                partText = "";
                valueStep = 0;
            } else {
                valueStep += 15;
            }
            int separatorBase;
            int separatorOffset;
            if (Integer.parseInt(partText) != 0) {
                valueStep += 13;
                separatorBase = 0;
                separatorOffset = 0;
            } else {
                builder.append(part);
                valueStep += 6;
                separatorBase = 22;
                separatorOffset = -59;
                partText = "";
            }
            String separator;
            if (valueStep != 0) {
                separator = StringDecoder2.decodeString(separatorBase - separatorOffset, "");
                partText = "";
                valueStep = 0;
            } else {
                valueStep += 7;
                separator = null;
            }
            if (Integer.parseInt(partText) != 0) {
                valueStep += 4;
                fallbackText = partText;
                enabled = false;
            } else {
                builder.append(separator);
                valueStep += 9;
            }
            int suffixOffset;
            if (valueStep != 0) {
                builder.append(enabled);
                suffixOffset = -48;
                valueStep = 0;
                suffixKeyBase = 40;
            } else {
                valueStep += 4;
                flagText = fallbackText;
                suffixOffset = 0;
            }
            String suffix;
            if (Integer.parseInt(flagText) != 0) {
                valueStep += 5;
                suffix = null;
            } else {
                suffix = StringDecoder2.decodeString(suffixKeyBase - suffixOffset, "");
                valueStep += 10;
            }
            String requestUrl = valueStep != 0 ? builder.append(suffix).toString() : url;
            // The shared callback field is overwritten. Only the last request of this kind,
            // openLink2 or requestLink keeps its listener.
            this.callback = callback;
            postLinkAction(requestUrl, appId, queueName, callback);
        }
    }

    /**
     * Second status check, used by handleLink to decide when to clear the link tables. It reads
     * another nested key and constant than isSuccessResponse and returns false on an unparsable
     * input or a caught DynamicLinkManager$ParseException.
     */
    public boolean isResponseOk(String response) {
        boolean result = false;
        try {
            Map<String, Object> json = parseLinkParams(response);
            int logKey = 6;
            if (json != null) {
                Map data = (Map) json.get(StringDecoder.decodeString("", 207));
                if (data != null && data.containsKey(StringDecoder.decodeString("", 273))) {
                    Object statusValue = data.get(StringDecoder.decodeString("", 111));
                    String status;
                    String statusText;
                    int statusKey;
                    if (Integer.parseInt("") != 0) {
                        status = null;
                        statusText = null;
                        statusKey = 0;
                    } else {
                        status = statusValue.toString();
                        statusText = "";
                        statusKey = 8;
                    }
                    statusKey += 60;
                    // Compared ignoring case. A match returns true straight away and skips the log
                    // line below.
                    if (status.equalsIgnoreCase(StringDecoder.decodeString(statusText, statusKey))) {
                        return true;
                    }
                }
                Log.d(logTag, StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : logKey));
            } else {
                Log.d(logTag, StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : logKey));
            }
        } catch (DynamicLinkManager$ParseException e) {
        }
        return result;
    }

    public RemoteMessage getRemoteMessage() {
        return remoteMessage;
    }

    /**
     * Sets the listener that handleNotification calls with a parsed DynamicLink.
     */
    public void setJavaScriptHost(DynamicLinkListener javaScriptInterface) {
        try {
            javaScriptHost = javaScriptInterface;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * Called from the fallback callback's onFinish with the current link. It passes the last
     * sendPostRequest params to the main WebView's JavaScript interface, but only when the link's
     * action and URL type both match StringDecoder constants.
     */
    public void executeLinkAction(DynamicLink currentLink) {
        if (!TextUtils.isEmpty(getParamsJson()) && currentLink != null) {
            String linkAction = currentLink.getLinkAction();
            int flag = Integer.parseInt("");
            String urlTypeText = null;
            int urlTypeBase = 0;
            int actionDividend;
            String actionText;
            int actionDivisor;
            if (flag != 0) {
                actionDividend = 256;
                actionText = null;
                actionDivisor = 0;
            } else {
                actionText = "";
                actionDividend = 472;
                actionDivisor = 122;
            }
            // getLinkAction must be non-null here because equalsIgnoreCase is called on it. The
            // URL type must also be non-empty before it is compared.
            if (linkAction.equalsIgnoreCase(StringDecoder.decodeString(actionText, actionDividend / actionDivisor))
                    && !TextUtils.isEmpty(currentLink.getLinkUrlType())) {
                String linkUrlType = currentLink.getLinkUrlType();
                int urlTypeOffset;
                if (Integer.parseInt("") != 0) {
                    urlTypeOffset = 0;
                } else {
                    urlTypeText = "";
                    urlTypeBase = -41;
                    urlTypeOffset = -37;
                }
                if (linkUrlType.equalsIgnoreCase(StringDecoder.decodeString(urlTypeText, urlTypeBase - urlTypeOffset))) {
                    ((CustomWebView) getMainWebView()).getJavaScriptInterface().deliverLinkData(getParamsJson());
                }
            }
        }
    }

    /**
     * Reads the first object of a JSON array and pulls out four ids, a page text and up to four
     * labels. The labels come from a nested list of token maps and are translated through
     * lookupPreference. The result is written to the payload view and the link table by
     * updateLinkRecord.
     */
    public void parseLinkJson(String json) {
        if (json != null && !json.isEmpty()) {
            Integer.parseInt("");
            String numberText;
            int step;
            if (Integer.parseInt("") != 0) {
                numberText = "";
                step = 4;
            } else {
                step = 7;
                numberText = "";
            }
            Integer.parseInt(step != 0 ? "" : numberText);
            String messageType = null;
            String notificationId = null;
            String recordId = null;
            String launchCount = null;
            String pageText = null;
            String rowLabel = null;
            String statusLabel = null;
            String appLabel = null;
            String bannerText = null;
            try {
                // JsonUtils.toList converts the JSONArray into plain lists and maps. Only element
                // 0 is used, and an empty array leaves every field null.
                ArrayList data = (ArrayList) JsonUtils.toList(new JSONArray(json));
                Map actionInfo;
                if (data != null && !data.isEmpty()) {
                    actionInfo = (Map) data.get(0);
                } else {
                    actionInfo = null;
                }
                // Each field is read only when its key is present with a non-null value and is
                // stored through toString. Missing keys leave that field null.
                if (actionInfo != null && actionInfo.containsKey(StringDecoder.decodeString("", 3))
                        && actionInfo.get(StringDecoder.decodeString("", -21)) != null) {
                    messageType = actionInfo.get(StringDecoder.decodeString("", 80)).toString();
                }
                if (actionInfo != null && actionInfo.containsKey(StringDecoder.decodeString("", 2585))
                        && actionInfo.get(StringDecoder.decodeString("", 63)) != null) {
                    notificationId = actionInfo.get(StringDecoder.decodeString("", 76)).toString();
                }
                if (actionInfo != null && actionInfo.containsKey(StringDecoder.decodeString("", 131))
                        && actionInfo.get(StringDecoder.decodeString("", 106)) != null) {
                    recordId = actionInfo.get(StringDecoder.decodeString("", 57)).toString();
                }
                if (actionInfo != null && actionInfo.containsKey(StringDecoder.decodeString("", 22))
                        && actionInfo.get(StringDecoder.decodeString("", -34)) != null) {
                    launchCount = actionInfo.get(StringDecoder.decodeString("", 357)).toString();
                }
                if (actionInfo != null && actionInfo.containsKey(StringDecoder.decodeString("", 1))
                        && actionInfo.get(StringDecoder.decodeString("", 253)) != null) {
                    pageText = actionInfo.get(StringDecoder.decodeString("", 102)).toString();
                }
                if (actionInfo != null && actionInfo.containsKey(StringDecoder.decodeString("", 5))
                        && actionInfo.get(StringDecoder.decodeString("", 391)) != null) {
                    // Each token map sets at most one label, because the keys are checked in an
                    // else-if chain. A later token with the same key overwrites an earlier label.
                    for (Object tokenObj : (List) actionInfo.get(StringDecoder.decodeString("", 97))) {
                        if (tokenObj instanceof Map) {
                            HashMap tokenInfo = (HashMap) tokenObj;
                            if (tokenInfo.containsKey(StringDecoder.decodeString("", 189))) {
                                if (tokenInfo.get(StringDecoder.decodeString("", 4)) != null) {
                                    DynamicLinkController controller = getInstance();
                                    Object value;
                                    Context context;
                                    if (Integer.parseInt("") != 0) {
                                        value = null;
                                        context = null;
                                    } else {
                                        context = getContext();
                                        value = tokenInfo.get(StringDecoder.decodeString("", 209));
                                    }
                                    // lookupPreference returns the stored mapping for the value,
                                    // or the value itself when no mapping exists.
                                    rowLabel = controller.lookupPreference(context, (String) value);
                                }
                            } else if (tokenInfo.containsKey(StringDecoder.decodeString("", 6))) {
                                if (tokenInfo.get(StringDecoder.decodeString("", 112)) != null) {
                                    DynamicLinkController controller = getInstance();
                                    Object value;
                                    Context context;
                                    if (Integer.parseInt("") != 0) {
                                        value = null;
                                        context = null;
                                    } else {
                                        context = getContext();
                                        value = tokenInfo.get(StringDecoder.decodeString("", 6));
                                    }
                                    statusLabel = controller.lookupPreference(context, (String) value);
                                }
                            } else if (tokenInfo.containsKey(StringDecoder.decodeString("", 223))) {
                                if (tokenInfo.get(StringDecoder.decodeString("", 345)) != null) {
                                    DynamicLinkController controller = getInstance();
                                    Context context;
                                    Object value;
                                    if (Integer.parseInt("") != 0) {
                                        context = null;
                                        value = null;
                                    } else {
                                        context = getContext();
                                        value = tokenInfo.get(StringDecoder.decodeString("", 143));
                                    }
                                    appLabel = controller.lookupPreference(context, (String) value);
                                }
                            } else if (tokenInfo.containsKey(StringDecoder.decodeString("", -5))
                                    && tokenInfo.get(StringDecoder.decodeString("", -81)) != null) {
                                bannerText = getInstance().lookupPreference(getContext(), (String) tokenInfo.get(StringDecoder.decodeString("", 54)));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception during parsing is only logged. Execution goes on to
                // updateLinkRecord with whatever fields were read before the failure.
                Log.d(logTag, e.getMessage());
            }
            // Runs for every non-empty input, even after a parse failure, so the payload view is
            // rebound even when some labels are null.
            updateLinkRecord(messageType, notificationId, recordId, launchCount, rowLabel,
                    statusLabel, appLabel, bannerText, pageText);
        }
    }

    /**
     * Returns the pending extra parameters as encoded JSON and consumes them, or else the remote
     * message data, or else an empty string.
     */
    private String serializeParams() {
        Map<String, String> pendingParams;
        String json;
        if (hasPendingParams && (pendingParams = params) != null && !pendingParams.isEmpty()) {
            Gson gson = new Gson();
            int flag = Integer.parseInt("");
            DynamicLinkController target = null;
            int step;
            if (flag != 0) {
                step = 4;
                json = null;
            } else {
                json = gson.toJson(params);
                step = 5;
            }
            if (step != 0) {
                target = this;
            } else {
                json = null;
            }
            // Reading the pending parameters consumes them. The flag is cleared so the same map is
            // not sent twice.
            target.hasPendingParams = false;
            // This clears the map the caller passed to setExtraParams, because only its reference
            // was kept.
            params.clear();
        } else if (getRemoteMessage() != null) {
            // Used only when no extra parameters are pending. RemoteMessage.getData() gives the
            // push message's key/value map.
            json = new Gson().toJson(getRemoteMessage().getData());
        } else {
            json = "";
        }
        // Non-empty JSON is Uri-encoded, and an empty string is returned unchanged.
        return !TextUtils.isEmpty(json) ? encodeParam(json) : json;
    }

    /**
     * Both values are replaced together. A null link makes handleLink fall back to deep-link
     * handling or the back-press path.
     */
    public void setLinkData(DynamicLink link, Object payload) {
        try {
            currentLink = link;
            linkSource = payload;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    public void setEnabled(boolean linkDialogEnabled) {
        try {
            // isDialogShown returns this value.
            dialogShown = linkDialogEnabled;
            // Enabling while extra parameters are pending sends the user info script at once.
            // reloadLink passes false, so it never triggers this.
            if (linkDialogEnabled && hasPendingParams) {
                getInstance().injectUserInfo(getContext());
            }
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    private void updateLinkRecord(String messageType, String notificationId, String recordId, String launchCount,
                                  String rowLabel, String statusLabel, String appLabel, String bannerText, String pageText) {
        // The payload view is bound before the id check below, so it updates even when no database
        // row can be identified. Each of the three view types takes a different subset of the
        // labels.
        if (getPayload() != null) {
            if (getPayload() instanceof DynamicLinkRowView) {
                ((DynamicLinkRowView) getPayload()).bindLabels(rowLabel, statusLabel, appLabel, bannerText, pageText);
            } else if (getPayload() instanceof DynamicLinkBannerView) {
                ((DynamicLinkBannerView) getPayload()).setTexts(rowLabel, appLabel, bannerText);
            } else if (getPayload() instanceof ActivateCardOverlay) {
                ((ActivateCardOverlay) getPayload()).showMessage(rowLabel);
            }
        }
        // All four ids are needed to address the row, and any null one skips the database update.
        if (messageType == null || notificationId == null || recordId == null || launchCount == null) {
            return;
        }
        ContentValues values = new ContentValues();
        String flagText = "";
        int flag = Integer.parseInt("");
        Context context = null;
        int step;
        String numberText;
        if (flag != 0) {
            numberText = "";
            step = 13;
            values = null;
        } else {
            step = 3;
            // The four token labels each go to their own column. pageText only reaches the payload
            // view and is not stored here.
            values.put(StringDecoder.decodeString("", 3), rowLabel);
            numberText = "";
        }
        int divisor = 0;
        if (step != 0) {
            values.put(StringDecoder.decodeString("", 295), statusLabel);
            numberText = "";
            step = 0;
        } else {
            step += 9;
        }
        if (Integer.parseInt(numberText) != 0) {
            step += 9;
        } else {
            values.put(StringDecoder.decodeString("", 100), appLabel);
            step += 9;
            numberText = "";
        }
        int whereStep;
        if (step != 0) {
            values.put(StringDecoder.decodeString("", 51), bannerText);
            numberText = "";
            whereStep = 0;
        } else {
            whereStep = step + 13;
        }
        int dividend;
        String selection;
        if (Integer.parseInt(numberText) != 0) {
            whereStep += 13;
            dividend = 256;
            selection = null;
        } else {
            whereStep += 9;
            selection = "";
            divisor = 49;
            numberText = "";
            dividend = 260;
        }
        if (whereStep != 0) {
            // The selection string has four placeholders that are filled in the order launchCount,
            // recordId, notificationId, messageType. That order must match the argument array
            // below.
            selection = StringDecoder.decodeString(selection, dividend / divisor);
        } else {
            flagText = numberText;
        }
        if (Integer.parseInt(flagText) != 0) {
            selection = null;
        } else {
            context = getContext();
        }
        // Only columns whose keys were put into values are changed. Rows that match no selection
        // argument stay as they are.
        context.getContentResolver().update(DynamicLinksProvider.CONTENT_URI, values, selection, new String[]{launchCount, recordId, notificationId, messageType});
    }

    /**
     * Runs a request script and sends its JavaScript result into openLink. linkUrl and linkUrlType
     * are the type and target given to postLinkAction, and the result becomes the URL that
     * openLink checks.
     */
    private void evaluateLinkScript(String script, String linkUrl, String linkUrlType) {
        try {
            final DynamicLinkController self = this;
            getCachedWebView().evaluateJavascript(script, result -> {
                self.openLink(linkUrl, linkUrlType, result);
            });
        } catch (DynamicLinkManager$ParseException e) {
        }
    }


    private MessageSender messageSender;

    private Map<String, String> requestParams;

    private DynamicLink dynamicLink;

    private LinkCallback pageCallback;

    private LinkCallback statusCallback;

    boolean linksReceived = false;

    /**
     * Receives the result of the buildParams script. A success response marks the controller ready
     * and schedules the follow-up script. An "ok" response, or no result at all, wipes both link
     * tables.
     */
    private void handleLink(String response) {
        StringBuilder builder = new StringBuilder();
        AppLog.log(builder.append(StringDecoder2.decode(93, "")).append(response).toString());
        // A null result is treated like a rejection, so the stored links and page structures are
        // deleted.
        if (response != null) {
            if (getInstance().isSuccessResponse(response)) {
                // ready is set before the follow-up script is scheduled. postLinkAction calls made
                // after this point are no longer dropped.
                ready = true;
                scheduleEvaluation();
            } else if (isResponseOk(response)) {
                clearLinks();
            }
        } else {
            clearLinks();
        }
    }

    /**
     * Always the application context. Casts to BaseActivity elsewhere rely on contexts passed in
     * by callers, never on this one.
     */
    private Context getContext() {
        return MCSApplicationInstance.getAppContext();
    }

    /**
     * Changes the argument order for the five-argument openLink. The script result (error) becomes
     * the link URL, dynamicLink the type and requestParams the target, with internal set to true
     * and no listener.
     */
    private void openLink(String dynamicLink, String requestParams, String error) {
        try {
            openLink(true, error, dynamicLink, requestParams, null);
        } catch (DynamicLinkManager$ParseException e) {

        }
    }

    /**
     * Builds a script from the source URL, the language code and the device's default language,
     * then posts it. selectLink calls this with a null callback, and the callback is not stored
     * anywhere here.
     */
    public synchronized void fetchLink(String sourceUrl, String languageCode, LinkCallback callback) {
        AppLog.log(StringDecoder.decode("", 33));

        StringBuilder builder = new StringBuilder();

        builder.append(StringDecoder.decode("", 4));
        builder.append(sourceUrl);
        builder.append(StringDecoder.decode("", 127));
        builder.append(languageCode);
        builder.append(StringDecoder.decode("", 4));
        builder.append("");
        builder.append(StringDecoder.decode("", 160));
        // Locale.getDefault().getLanguage() gives the ISO language code of the device locale at
        // the moment of the call, for example en.
        builder.append(Locale.getDefault().getLanguage());
        builder.append(StringDecoder.decode("", 199));

        String dynamicLinksUrl = builder.toString();

        // sourceUrl and languageCode become openLink's type and target. Nothing runs unless ready
        // is set.
        postLinkAction(dynamicLinksUrl, sourceUrl, languageCode, callback);
    }

    /**
     * Reads a fixed asset into a buffer sized by available() and decodes it as UTF-8. It returns
     * null on an IOException, and other throwables are rethrown after the stream is closed.
     */
    public String readAsset(Context context) {
        InputStream is = null;
        String jsonStr;
        try {
            AssetManager assets = context.getAssets();
            is = assets.open(StringDecoder.decode("", 63));
            int size = is.available();
            byte[] buffer = new byte[size];

            // Only the byte count is logged. The string below is built from the whole buffer
            // either way.
            int bytesRead = is.read(buffer);

            Log.d(logTag, String.valueOf(bytesRead));

            is.close();

            jsonStr = new String(buffer, StandardCharsets.UTF_8);

        } catch (final IOException e) {
            Log.e(logTag, StringDecoder.decode("", 75), e);
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e1) {
                    Log.e(logTag, StringDecoder.decode("", 42), e1);
                }
            }
            return null;
        } catch (final Throwable e) {
            // Close the stream before passing on any unexpected failure
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e1) {
                    Log.e(logTag, StringDecoder.decode("", -78), e1);
                }
            }
            throw e;
        }
        try {
            is.close();
        } catch (final IOException e) {
            Log.e(logTag, StringDecoder.decode("", 3), e);
        }
        return jsonStr;
    }

    /**
     * Only the deployment configuration supplies this token. Without one, the method returns
     * whatever appToken holds, which may be a value fetchFiToken stored.
     */
    private String loadAppToken() {

        if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().getConfiguration() != null) {
            appToken = DeploymentConfigHolder.getInstance().getConfiguration().getAppToken();

        }
        return appToken;
    }

    /**
     * Persists the first link of a success response to SharedPreferences as JSON. Responses that
     * fail isSuccessResponse, or have no list under the nested key, leave the stored value as it
     * is.
     */
    public void storeLink(String response) {

        if (getInstance().isSuccessResponse(response)) {
            Map params = getInstance().parseLinkParams(response);

            // The nested value must be a map and its entry a list. Other JSON types fail these
            // casts.
            ArrayList linkList = (ArrayList) ((Map) params.get(StringDecoder.decode("", 11)))
                    .get(StringDecoder.decode("", 3111));

            if (linkList == null) {
                return;
            }

            // Only the first entry is stored. Later entries in the list are ignored.
            HashMap link = (HashMap) linkList.get(0);

            Gson gson = new Gson();
            String jsonText = gson.toJson(link);

            Context context = getContext();
            // Mode 0 is Context.MODE_PRIVATE. apply() writes the value asynchronously, so a read
            // right after this call still sees the new value in memory.
            SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("", -24), 0);
            prefs.edit().putString(StringDecoder.decode("", 1275), jsonText).apply();
        }
    }

    /**
     * Deletes every row from both the links and the page structure providers. Any exception is
     * ignored, so a failing provider does not stop handleLink.
     */
    private void clearLinks() {
        try {
            getContext().getContentResolver().delete(DynamicLinksProvider.CONTENT_URI, null, null);
            getContext().getContentResolver().delete(DynamicLinksPageStructureProvider.CONTENT_URI, null, null);
        } catch (Exception ignored) {

        }

    }

    /**
     * Logs the type and starts a DynamicLinkSyncTask with the script's URL result, the type, the
     * locale target and the selected callback. The task is executed with the application context.
     */
    private void executeRequest(String url, String paramString, String contentLocaleCode, LinkCallback callback) {

        StringBuilder sb = new StringBuilder();

        sb.append(StringDecoder.decode("", 4));
        sb.append(paramString);
        AppLog.log(sb.toString());

        DynamicLinkSyncTask task = new DynamicLinkSyncTask(url, paramString, contentLocaleCode, callback);

        task.execute(getContext());
    }

    /**
     * Synchronized like fetchLink and selectLink. It builds a script with paramString and the
     * Uri-encoded card JSON from CardRegistry and stores the callback. Without card JSON it
     * returns early and leaves the callback unchanged.
     */
    public synchronized void requestLink(String paramString, String permanentLang, LinkCallback callback) {
        AppLog.log(StringDecoder.decode("", 1521));
        String cardJsonString = CardRegistry.getCardsJson();

        if (TextUtils.isEmpty(cardJsonString)) {
            return;
        }

        StringBuilder builder = new StringBuilder();

        // Request url followed by the encoded cards of the user
        builder.append(StringDecoder.decode("", -49));
        builder.append(paramString);
        builder.append(StringDecoder.decode("", 147));
        builder.append(encodeParam(cardJsonString));
        builder.append(StringDecoder.decode("", 3));
        builder.append(true);
        builder.append(StringDecoder.decode("", 159));

        String dynamicLinksUrl = builder.toString();

        // Shares the callback field with openLink2 and requestLinkData, so the latest caller's
        // listener wins.
        this.callback = callback;

        // paramString becomes openLink's type and permanentLang its target.
        postLinkAction(dynamicLinksUrl, paramString, permanentLang, callback);
    }


    private MessageSender md;

    private String currentUrl2 = null;

    /**
     * Logs the new value and stores it. Nothing in this class reads currentUrl2 back.
     */
    public void setCurrentUrl2(String currentUrl2) {
        try {
            AppLog.log(new StringBuilder().append(StringDecoder.decodeString
                    ("", 51)).append(currentUrl2).toString());
            this.currentUrl2 = currentUrl2;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * Builds one DynamicLink for each link-table row that matches the three selection arguments.
     * Each link gets flat fields plus a pre-action and a post-action, each with an API call and a
     * dialog. The cursor is closed once all rows are read.
     */
    @SuppressLint("Range")
    public List<DynamicLink> queryLinks(String order, String group, String id) {
        String linkOrder = order,
                linkGroup = group,
                dynamicLinkId = id;
        List<DynamicLink> links = new ArrayList<>();

        ContentResolver cr = getContext().getContentResolver();
        Uri uri = DynamicLinksProvider.CONTENT_URI;
        String selection = StringDecoder.decodeString("", 144);
        String[] selectionArgs = new String[3];
        selectionArgs[0] = linkOrder;
        selectionArgs[1] = linkGroup;
        selectionArgs[2] = dynamicLinkId;

        // A null cursor gives an empty list.
        Cursor cursor = cr.query(uri, null, selection, selectionArgs, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DynamicLink link = new DynamicLink();
                link.setLinkAction(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 5))));
                link.setLinkDataContent(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3))));

                link.setLinkDescription(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 703))));
                link.setLinkDisplayKey(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 160))));
                link.setLinkGroup(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 55))));

                String linkOrderSafe = "";

                // An empty order string is stored as an empty string. compareLinkOrder later has
                // to parse whatever is stored here.
                if (cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 27))).isEmpty()) {
                    link.setLinkOrder(linkOrderSafe);
                }

                else {
                    link.setLinkOrder(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -41))));
                }
                link.setLinkType(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3))));

                link.setLinkUrl(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -17))));

                link.setLinkUrlType(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 4))));

                link.setLinkIcon(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -30))));
                link.setBadgeCount(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 21))));

                // Boolean.parseBoolean is true only for "true", ignoring case. Any other text, and
                // null, gives false.
                link.setIconBrandable(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 38)))));

                link.setTitleBarButtonLabel(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1683))));
                link.setShowTitleBar(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 123)))));
                link.setTitleBarText(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 72))));
                // The post-params blob is copied only when the column is non-null, so the link's
                // existing value is kept otherwise.
                if (cursor.getBlob(cursor.getColumnIndex(StringDecoder.decodeString("", 6))) != null) {
                    link.setPostParams(cursor.getBlob(cursor.getColumnIndex(StringDecoder.decodeString("", 21))));
                }

                // Both action objects are built for every row, even when all their columns are
                // null. hasShowDialog and executeApiCall then check the individual fields.
                DynamicLinkAction preAction = new DynamicLinkAction();
                DynamicLinkActionAPICall actionAPICall = new DynamicLinkActionAPICall();
                actionAPICall.setOpId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 48))));
                actionAPICall.setActionLinkURL(
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3))));

                actionAPICall.setPostParams(cursor.getBlob(cursor.getColumnIndex(StringDecoder.decodeString("", 325))));
                DynamicLinkShowDialog showDialog = new DynamicLinkShowDialog();
                showDialog.setActionTitle(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 61))));
                showDialog.setActionDescription(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1083))));
                showDialog.setActionPositiveButtonLabel(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3))));
                showDialog.setActionNegativeButtonLabel(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 168))));
                preAction.setDynamicLinkActionAPICall(actionAPICall);
                preAction.setDynamicLinkShowDialog(showDialog);
                preAction.setShowSpinner(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 891)))));
                link.setPreAction(preAction);

                DynamicLinkAction postAction = new DynamicLinkAction();
                DynamicLinkActionAPICall postActionAPICall = new DynamicLinkActionAPICall();
                postActionAPICall.setOpId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 202))));
                postActionAPICall.setActionLinkURL(
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3))));
                postActionAPICall.setPostParams(cursor.getBlob(cursor.getColumnIndex(StringDecoder.decodeString("", 56))));

                DynamicLinkShowDialog postActionShowDialog = new DynamicLinkShowDialog();
                postActionShowDialog.setActionTitle(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 132))));
                postActionShowDialog.setActionDescription(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -58))));
                postActionShowDialog.setActionPositiveButtonLabel(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 59))));
                postActionShowDialog.setActionNegativeButtonLabel(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 4))));

                postAction.setDynamicLinkActionAPICall(postActionAPICall);
                postAction.setDynamicLinkShowDialog(postActionShowDialog);
                postAction.setShowSpinner(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -36)))));

                link.setPostAction(postAction);

                links.add(link);
            }
            // Closed only when still open. A cursor closed elsewhere is not closed twice.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return links;
    }

    /**
     * Reads the product version string resource for buildParams. It returns null if a
     * DynamicLinkManager$ParseException is caught.
     */
    private String getProductVersion() {
        try {
            return getContext().getString(R.string.app_product_version);
        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    /**
     * Forwards a message to the web view screen that started the link. Any other context type, or
     * null, is ignored.
     */
    private void notifyWebView(Context context, String message) {
        if (context == null)
            return;
        if (context instanceof DynamicLinkDetailWebView) {
            DynamicLinkDetailWebView wv = (DynamicLinkDetailWebView) context;

            wv.onLinkMessage(message);
        } else if (context instanceof CardHubWebViewActivity) {
            CardHubWebViewActivity wv = (CardHubWebViewActivity) context;

            wv.onLinkMessage(message);
        }
    }

    /**
     * Posts the script to the main thread only when the controller is ready. Otherwise it is
     * dropped, not queued. Callers store their listener in a field beforehand, because the
     * listener argument is not passed on.
     */
    private void postLinkAction(String url, String type, String result, LinkCallback listener) {
        if (ready) {
            // A zero delay still defers the call to a later pass of the main looper, so the script
            // never runs inside the caller's own stack.
            createMainHandler().postDelayed(() -> evaluateLinkScript(url, type, result), 0L);
        }
    }

    /**
     * Receives a script's result as linkUrl. Internal calls replace the listener with the stored
     * callback chosen by linkType. Results that pass isSuccessResponse are sent to executeRequest,
     * and all others are only logged.
     */
    public void openLink(boolean newOpenLink, String linkUrl, String linkType, String linkTarget, LinkCallback listener) {
        if (linkUrl == null) {
            return;
        }
        try {
            boolean internal = newOpenLink;
            String url = linkUrl;
            String type = linkType;
            String target = linkTarget;
            LinkCallback activeListener = listener;

            // External callers choose the listener themselves. Internal calls from
            // evaluateLinkScript always pass null and depend on the match below.
            if (internal) {
                AppLog.log(Integer.parseInt("") == 0 ? StringDecoder.decodeString("", 18) : "");

                // Internal links use the stored callback that matches the link type.
                if (type.equalsIgnoreCase(StringDecoder.decodeString("", 13))) {
                    activeListener = onSuccessCallback;
                }
                else if (type.equalsIgnoreCase(StringDecoder.decodeString("", 100))) {
                    activeListener = onErrorCallback;
                }
                else if (type.equalsIgnoreCase(StringDecoder.decodeString("", 4))) {
                    activeListener = callback;
                }
                else if (type.equalsIgnoreCase(StringDecoder.decodeString("", -80))) {
                    activeListener = activeCallback;
                }
                else {
                    if (type.equalsIgnoreCase(StringDecoder.decodeString("", 10)) ||
                            type.equalsIgnoreCase(StringDecoder.decodeString("", 4)) ||
                            type.equalsIgnoreCase(StringDecoder.decodeString("", 205))) {
                        activeListener = fallbackListener;
                    }
                }
            }

            // Only a success status starts the sync task. The URL here is the JSON text the script
            // returned.
            if (isSuccessResponse(url)) {

                executeRequest(url, type, target, activeListener);
            } else {
                Log.d(logTag, StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : 24));
            }
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * Reads the dynamic link version resource for buildParams. It returns null if a
     * DynamicLinkManager$ParseException is caught.
     */
    private String getDynamicLinkVersion() {
        try {
            return MCSApplicationInstance.getAppContext().getResources().getString(R.string.app_dynamic_link_version);
        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    /**
     * Applies fixed StringDecoder replacements to already-encoded text. The second replacement
     * runs only when the text contains its marker. linkUrl must be non-null because replace is
     * called on it.
     */
    public String normalizeUrl(String linkUrl) {
        String url = linkUrl.replace("", StringDecoder.decodeString("", 3));
        return url.contains(StringDecoder.decodeString("", -49))
                ? url.replace(StringDecoder.decodeString("", 1517), StringDecoder.decodeString("", 50))
                : url;
    }

    private String pendingPayload;
    private DynamicLink pendingLink;
    private LinkCallback linkCallback;
    private DynamicLinkListener linkListener;
    private String pendingPageId = null;
    private boolean active = false;

    /**
     * Builds and runs a script describing the chosen link: page reference, link JSON, display key,
     * group key and a true flag. Unlike postLinkAction it does not check ready, and it posts
     * through evaluateScript with no result callback.
     */
    public synchronized void selectLink(DynamicLink link) {
        int parseInt = Integer.parseInt("");
        int tail = 0;
        Handler handler = null;
        int branch;
        int seed;
        String pageReferenceId;
        if (parseInt != 0) {
            branch = 10;
            seed = 0;
            pageReferenceId = null;
        } else {
            pageReferenceId = link.getPageReferenceId();
            seed = 47;
            branch = 2;
        }
        int closeKey = 1;
        int key;
        String keySource;
        if (branch != 0) {
            key = seed * 19;
            keySource = "";
        } else {
            keySource = null;
            key = 1;
        }
        String linkJson;
        // Page references that match neither StringDecoder constant get no card JSON. One specific
        // reference also starts a fetchLink for the page with a null callback.
        if (!pageReferenceId.equalsIgnoreCase(StringDecoder2.decodeString(key, keySource)) && !link.getPageReferenceId()
                .equalsIgnoreCase(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : -71,
                ""))) {
            if (link.getPageReferenceId()
                    .equalsIgnoreCase(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 184,
                    ""))) {
                fetchLink(link.getPageReferenceId(), link.getReferenceId(), null);
            }
            linkJson = null;
        } else {
            // For the two matching references, the card JSON is looked up by the link's reference
            // id.
            linkJson = CardRegistry.getJsonStringById(link.getReferenceId());
        }
        StringBuilder builder = new StringBuilder();
        String guard = "";
        int partKey;
        int state;
        if (Integer.parseInt("") != 0) {
            partKey = 1;
            state = 11;
        } else {
            guard = "";
            state = 2;
            partKey = 3;
        }
        String part;
        if (state != 0) {
            part = StringDecoder2.decodeString(partKey, "");
            state = 0;
            guard = "";
        } else {
            state += 12;
            part = null;
        }
        if (Integer.parseInt(guard) != 0) {
            state += 5;
        } else {
            builder.append(part);
            part = link.getPageReferenceId();
            state += 8;
            guard = "";
        }
        int separatorBase;
        int separatorOffset;
        if (state != 0) {
            builder.append(part);
            guard = "";
            separatorBase = 16;
            separatorOffset = 24;
            state = 0;
        } else {
            state += 12;
            separatorBase = 0;
            separatorOffset = 0;
        }
        String separator;
        if (Integer.parseInt(guard) != 0) {
            state += 6;
            separator = null;
        } else {
            separator = StringDecoder2.decodeString(separatorBase - separatorOffset, "");
            state += 10;
            guard = "";
        }
        DynamicLinkController controller;
        if (state != 0) {
            builder.append(separator);
            guard = "";
            controller = this;
            state = 0;
        } else {
            state += 8;
            controller = null;
        }
        if (Integer.parseInt(guard) != 0) {
            state += 13;
        } else {
            // encodeParam Uri-encodes the link JSON, so the script can carry it as a single
            // string.
            builder.append(controller.encodeParam(linkJson));
            state += 14;
            guard = "";
        }
        if (state != 0) {
            guard = "";
            state = 0;
        } else {
            state += 12;
        }
        String displayPart;
        if (Integer.parseInt(guard) != 0) {
            state += 5;
            displayPart = null;
        } else {
            displayPart = StringDecoder2.decodeString(1, "");
            state += 2;
            guard = "";
        }
        int groupState;
        if (state != 0) {
            builder.append(displayPart);
            displayPart = link.getLinkDisplayKey();
            guard = "";
            groupState = 0;
        } else {
            groupState = state + 10;
        }
        int groupBase;
        int groupOffset;
        if (Integer.parseInt(guard) != 0) {
            groupState += 14;
            groupBase = 0;
            groupOffset = 0;
        } else {
            builder.append(displayPart);
            groupState += 6;
            guard = "";
            groupBase = 97;
            groupOffset = -5;
        }
        int groupKey;
        String groupSource;
        int flagState;
        if (groupState != 0) {
            groupKey = groupOffset + groupBase;
            groupSource = "";
            guard = "";
            flagState = 0;
        } else {
            flagState = groupState + 11;
            groupSource = null;
            groupKey = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            flagState += 13;
        } else {
            builder.append(StringDecoder2.decodeString(groupKey, groupSource));
            flagState += 7;
            guard = "";
        }
        if (flagState != 0) {
            builder.append(link.getLinkGroupKey());
            guard = "";
            flagState = 0;
        } else {
            flagState += 7;
        }
        int flagKey;
        if (Integer.parseInt(guard) != 0) {
            flagState += 6;
            flagKey = 1;
        } else {
            flagState += 2;
            guard = "";
            flagKey = 2623;
        }
        String flagPart;
        int endState;
        if (flagState != 0) {
            flagPart = StringDecoder2.decodeString(flagKey, "");
            guard = "";
            endState = 0;
        } else {
            endState = flagState + 10;
            flagPart = null;
        }
        int closeState;
        if (Integer.parseInt(guard) != 0) {
            closeState = endState + 10;
        } else {
            builder.append(flagPart);
            builder.append(true);
            closeState = endState + 11;
            guard = "";
        }
        if (closeState != 0) {
            guard = "";
            closeKey = 3;
        } else {
            tail = closeState + 8;
        }
        String closing;
        if (Integer.parseInt(guard) != 0) {
            tail += 12;
            closing = null;
        } else {
            closing = StringDecoder2.decodeString(closeKey, "");
            tail += 6;
            guard = "";
        }
        String script;
        if (tail != 0) {
            script = builder.append(closing).toString();
            guard = "";
        } else {
            script = null;
        }
        DynamicLinkController target;
        if (Integer.parseInt(guard) != 0) {
            target = null;
        } else {
            handler = createMainHandler();
            target = this;
        }
        String pendingScript = script;
        // Runs on the main thread through the handler, as WebView script calls must.
        handler.postDelayed(() -> target.evaluateScript(pendingScript), 0L);
    }

    /**
     * Reads the page rows that match the reference id and page key. For each visible page it loads
     * the links sorted by order, then sorts the pages by index.
     */
    @SuppressLint("Range")
    public List<DynamicLinkPage> queryPages(String pageReferenceId, String pageKey) {
        List<DynamicLinkPage> pages = new ArrayList<>();
        int state;
        Context context;
        String guard;
        if (Integer.parseInt("") != 0) {
            guard = "";
            state = 5;
            pages = null;
            context = null;
        } else {
            context = getContext();
            state = 6;
            guard = "";
        }
        ContentResolver contentResolver;
        Uri pagesUri;
        if (state != 0) {
            contentResolver = context.getContentResolver();
            pagesUri = DynamicLinksPageStructureProvider.PAGES_CONTENT_URI;
            guard = "";
            state = 0;
        } else {
            state += 8;
            contentResolver = null;
            pagesUri = null;
        }
        int selectionKey;
        if (Integer.parseInt(guard) != 0) {
            state += 11;
            selectionKey = 1;
        } else {
            state += 8;
            selectionKey = 5;
            guard = "";
        }
        String selection;
        if (state != 0) {
            selection = StringDecoder2.decodeString(selectionKey, "");
            guard = "";
            state = 0;
        } else {
            state += 12;
            selection = null;
        }
        String[] selectionArgs;
        String[] args;
        if (Integer.parseInt(guard) != 0) {
            state += 14;
            selectionArgs = null;
            args = null;
        } else {
            args = new String[2];
            state += 15;
            guard = "";
            selectionArgs = args;
        }
        if (state != 0) {
            args[0] = pageReferenceId;
            guard = "";
        }
        if (Integer.parseInt(guard) == 0) {
            selectionArgs[1] = pageKey;
        }
        // A null cursor leaves the list empty. The page sort below runs only when rows were added.
        Cursor cursor = contentResolver.query(pagesUri, null, selection, selectionArgs, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DynamicLinkPage page = new DynamicLinkPage();
                String rowGuard;
                int rowState;
                if (Integer.parseInt("") != 0) {
                    rowGuard = "";
                    rowState = 5;
                    page = null;
                } else {
                    page.setReferenceId(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(165, ""))));
                    rowState = 7;
                    rowGuard = "";
                }
                if (rowState != 0) {
                    page.setTitle(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, ""))));
                    rowGuard = "";
                    rowState = 0;
                } else {
                    rowState += 9;
                }
                if (Integer.parseInt(rowGuard) != 0) {
                    rowState += 13;
                } else {
                    page.setCode(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(2623, ""))));
                    rowState += 4;
                    rowGuard = "";
                }
                if (rowState != 0) {
                    page.setSubtitle(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(-107, ""))));
                    rowGuard = "";
                    rowState = 0;
                } else {
                    rowState += 9;
                }
                if (Integer.parseInt(rowGuard) != 0) {
                    rowState += 5;
                } else {
                    page.setGroupName(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3, ""))));
                    rowState += 6;
                    rowGuard = "";
                }
                if (rowState != 0) {
                    page.setIndex(cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(4, ""))));
                    rowGuard = "";
                    rowState = 0;
                } else {
                    rowState += 5;
                }
                String expandedValue;
                if (Integer.parseInt(rowGuard) != 0) {
                    rowState += 6;
                    expandedValue = null;
                } else {
                    // The raw column text is compared with a constant ignoring case. A null column
                    // value would make equalsIgnoreCase throw here.
                    expandedValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(14, "")));
                    rowState += 9;
                    rowGuard = "";
                }
                boolean expanded;
                if (rowState != 0) {
                    expanded = expandedValue.equalsIgnoreCase("");
                    rowGuard = "";
                    rowState = 0;
                } else {
                    rowState += 15;
                    expanded = false;
                }
                if (Integer.parseInt(rowGuard) != 0) {
                    rowState += 11;
                } else {
                    // Pages store the inverse of the expanded flag, so a page whose column does
                    // not match the constant is collapsed.
                    page.setCollapsed(!expanded);
                    rowState += 13;
                    rowGuard = "";
                }
                String groupedValue;
                if (rowState != 0) {
                    groupedValue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3, "")));
                    rowGuard = "";
                } else {
                    groupedValue = null;
                }
                // Only visible pages load their links. Invisible pages are still added to the
                // result, with no links set.
                page.setVisible(Integer.parseInt(rowGuard) != 0 ? false : groupedValue.equalsIgnoreCase(""));
                if (page.isVisible()) {
                    List<DynamicLink> links = queryDynamicLinks(pageReferenceId, page.getPageId(), page.getCode());
                    if (links.size() > 0) {
                        // Sorted by compareLinkOrder, so link orders "2" and "10" give -8 and "2"
                        // comes first. A numeric text sort would put "10" first.
                        Collections.sort(links, (link, other) -> compareLinkOrder(link, other));
                        page.setLinks(links);
                    }
                }
                pages.add(page);
            }
        }
        if (!pages.isEmpty()) {
            // Sorted by page index in ascending order through comparePageOrder.
            Collections.sort(pages, (first, second) -> comparePageOrder(first, second));
        }
        return pages;
    }

    /**
     * Looks up the card JSON for the link reference id. If it exists, builds a script with the
     * page reference and the encoded JSON, stores the callback as fallbackListener and posts the
     * script.
     */
    public void openLink(String pageReferenceId, String linkReferenceId, LinkCallback callback) {
        String guard = "";
        int parseInt = Integer.parseInt("");
        String linkJson = "";
        int state;
        if (parseInt != 0) {
            state = 10;
        } else {
            linkJson = StringDecoder.decodeString("",
                    69);
            state = 13;
        }
        if (state != 0) {
            AppLog.log(linkJson);
            // An id with no stored JSON leaves linkJson empty. The method then ends without
            // storing the callback or posting.
            linkJson = CardRegistry.getJsonStringById(linkReferenceId);
        }
        if (!TextUtils.isEmpty(linkJson)) {
            StringBuilder builder = new StringBuilder();
            int parseInt1 = Integer.parseInt("");
            String noMessage = null;
            int tail = 0;
            String prefixSource;
            int prefixBase;
            int prefixOffset;
            if (parseInt1 != 0) {
                prefixSource = null;
                prefixBase = 0;
                prefixOffset = 0;
            } else {
                prefixSource = "";
                prefixBase = -57;
                prefixOffset = -28;
            }
            String prefix = StringDecoder.decodeString(prefixSource, prefixBase - prefixOffset);
            if (Integer.parseInt("") == 0) {
                builder.append(prefix);
                builder.append(pageReferenceId);
            }
            int parseInt2 = Integer.parseInt("");
            String fallbackGuard = "";
            String part = "";
            int partState;
            String partGuard;
            if (parseInt2 != 0) {
                partState = 4;
                partGuard = "";
            } else {
                part = StringDecoder.decodeString("", 99);
                partGuard = "";
                partState = 14;
            }
            if (partState != 0) {
                builder.append(part);
                // The card JSON is Uri-encoded before being appended, for the same script-safety
                // reason as in selectLink.
                part = encodeParam(linkJson);
                partGuard = "";
                partState = 0;
            } else {
                partState += 6;
            }
            int factor;
            if (Integer.parseInt(partGuard) != 0) {
                partState += 14;
                factor = 0;
            } else {
                builder.append(part);
                partState += 15;
                part = "";
                factor = 37;
                partGuard = "";
            }
            if (partState != 0) {
                part = StringDecoder.decodeString(part, factor * 21);
                partGuard = "";
                partState = 0;
            } else {
                partState += 6;
            }
            boolean flag;
            if (Integer.parseInt(partGuard) != 0) {
                partState += 12;
                flag = false;
                fallbackGuard = partGuard;
            } else {
                builder.append(part);
                partState += 6;
                flag = true;
            }
            String suffix;
            int suffixKey;
            if (partState != 0) {
                builder.append(flag);
                suffix = "";
                suffixKey = 1146;
            } else {
                tail = partState + 6;
                suffixKey = 256;
                suffix = null;
                guard = fallbackGuard;
            }
            if (Integer.parseInt(guard) != 0) {
                tail += 14;
            } else {
                suffix = StringDecoder.decodeString(suffix, suffixKey / 175);
                tail += 9;
            }
            String message = tail != 0 ? builder.append(suffix).toString() : noMessage;
            // openLink chooses fallbackListener for any of three StringDecoder types. This
            // overwrites the listener from any earlier call.
            this.fallbackListener = callback;
            // pageReferenceId and linkReferenceId become openLink's type and target. Nothing runs
            // unless ready is set.
            postLinkAction(message, pageReferenceId, linkReferenceId, callback);
        }
    }

    /**
     * Sends the FI token and the session id into the WebView as a script, but only when a token is
     * available. The result is only logged through evaluateScriptLogging.
     */
    public void injectUserInfo(Context context) {
        if (!TextUtils.isEmpty(fetchFiToken())) {
            StringBuilder builder = new StringBuilder();
            String guard = "";
            int parseInt = Integer.parseInt("");
            int key = 1;
            String part = StringDecoder2.decodeString(parseInt != 0 ? 1 : 54, "");
            if (Integer.parseInt("") == 0) {
                builder.append(part);
                // fetchFiToken is called a second time here. In SDK mode both calls read the same
                // deployment configuration.
                part = fetchFiToken();
            }
            builder.append(part);
            int parseInt1 = Integer.parseInt("");
            String altGuard = "";
            DynamicLinkController owner = null;
            int state;
            String stateGuard;
            String separator;
            if (parseInt1 != 0) {
                state = 13;
                stateGuard = "";
                separator = null;
            } else {
                separator = StringDecoder2.decodeString(105, "");
                stateGuard = "";
                state = 15;
            }
            int tail = 0;
            DynamicLinkController source;
            if (state != 0) {
                builder.append(separator);
                source = this;
                stateGuard = "";
                state = 0;
            } else {
                state += 8;
                source = null;
            }
            int factor;
            if (Integer.parseInt(stateGuard) != 0) {
                state += 7;
                altGuard = stateGuard;
                factor = 0;
            } else {
                // A null session id is appended as the text "null", because StringBuilder.append
                // writes that for a null String.
                builder.append(source.fetchSessionId());
                state += 9;
                factor = 57;
            }
            String keySource;
            if (state != 0) {
                key = factor * 43;
                keySource = "";
            } else {
                tail = state + 15;
                guard = altGuard;
                keySource = null;
            }
            if (Integer.parseInt(guard) != 0) {
                tail += 11;
            } else {
                builder.append(StringDecoder2.decodeString(key, keySource));
                tail += 10;
            }
            String script;
            if (tail != 0) {
                script = builder.toString();
                owner = this;
            } else {
                script = null;
            }
            DynamicLinkController target = this;
            String pendingScript = script;
            // Posted to the main thread. Like selectLink, it does not check ready.
            owner.createMainHandler().postDelayed(() -> target.evaluateScriptLogging(pendingScript), 0L);
        }
    }

    /**
     * Handles a push payload that passes isSuccessResponse. It first tries a deep link named in
     * the payload, then a dynamic link parsed from the data map, and otherwise a default deep
     * link.
     */
    public void handleNotification(Context context, ContactPresenterView presenterView, String payload) {
        if (isSuccessResponse(payload)) {
            int parseInt = Integer.parseInt("");
            DynamicLinkParser parser = null;
            // The nested data map is read from the parsed payload. A missing nested map ends the
            // method.
            Map data = (Map) (parseInt != 0 ? null : parseLinkParams(payload)).get(StringDecoder.decodeString("", 2915));
            if (data != null) {
                Map extras;
                if (data.containsKey(StringDecoder.decodeString("", 5)) && data.get(StringDecoder.decodeString("", 3)) != null) {
                    extras = (Map) data.get(StringDecoder.decodeString("", -5));
                } else {
                    extras = null;
                }
                boolean containsKey = data.containsKey(StringDecoder.decodeString("", 18));
                boolean opened = false;
                int fallback;
                if (containsKey && data.get(StringDecoder.decodeString("", 23)) != null
                        && !data.get(StringDecoder.decodeString("", 107)).toString().isEmpty()) {
                    // A named deep link is opened with no presenter and masterPassActivity set to
                    // true, so launchIntent starts it as a new task from the current context.
                    opened = handleDeepLink(context, null, data.get(StringDecoder.decodeString("", 4)).toString(), extras, true);
                    fallback = 0;
                } else {
                    fallback = 1;
                }
                // Reached when the deep link was absent or not handled and the payload has a
                // non-empty value for the link key. DynamicLinkParser builds the link from the
                // whole data map.
                if (!opened && data.containsKey(StringDecoder.decodeString("", 5)) && data.get(StringDecoder.decodeString("", 20)) != null
                        && !data.get(StringDecoder.decodeString("", 351)).toString().isEmpty()) {
                    DynamicLink link = (Integer.parseInt("") == 0 ? new DynamicLinkParser(data) : parser).parse();
                    DynamicLinkListener listener = this.javaScriptHost;
                    if (listener != null && link != null) {
                        // javaScriptHost is notified only when it is set and parsing produced a
                        // link.
                        listener.onLinkClicked(link);
                    }
                } else if (fallback != 0) {
                    handleDeepLink(context, presenterView, StringDecoder.decodeString("", 651), extras, true);
                }
            }
        }
    }

    /**
     * Orders links by the numeric value of their order strings. For example, "3" and "7" give -4,
     * so "3" sorts first. Only a DynamicLinkManager$ParseException makes it return 0.
     */
    private static int compareLinkOrder(DynamicLink link, DynamicLink other) {
        int order;
        int otherOrder;
        try {
            order = Integer.parseInt(link.getLinkOrder());
            otherOrder = Integer.parseInt(other.getLinkOrder());
        } catch (DynamicLinkManager$ParseException e) {
            return 0;
        }
        return order - otherOrder;
    }

    /**
     * Orders pages by index. Indexes 1 and 3 give -2, so index 1 comes first.
     */
    private static int comparePageOrder(DynamicLinkPage page, DynamicLinkPage other) {
        int order;
        int otherOrder;
        try {
            order = page.getIndex();
            otherOrder = other.getIndex();
        } catch (DynamicLinkManager$ParseException e) {
            return 0;
        }
        return order - otherOrder;
    }

    private MessageSender helper;

    /**
     * Builds one DynamicLink per matching link row. Reference, page, display key, group and order
     * are always filled. The remaining fields and the two actions are filled only for rows whose
     * dynamic column matches a constant.
     */
    @SuppressLint("Range")
    public List<DynamicLink> queryDynamicLinks(String referenceId, String pageReferenceId, String lang) {
        List<DynamicLink> dynamicLinks = new ArrayList<>();

        Context context = null;
        if (Integer.parseInt("") == 0) {
            context = getContext();
        }

        ContentResolver r = context.getContentResolver();
        Uri uriLinks = DynamicLinksProvider.CONTENT_URI;
        String selectionLinks = StringDecoder2.decodeString(-93, "");
        String[] selectionArgsLinks = new String[] {referenceId, pageReferenceId, lang};

        Cursor cLinks = r.query(uriLinks, null, selectionLinks, selectionArgsLinks, null, null);

        if (cLinks != null) {

            while(cLinks.moveToNext()){
                DynamicLink dynamicLink = new DynamicLink();
                boolean isDynamic = false;

                if (Integer.parseInt("") == 0) {
                    dynamicLink.setReferenceId(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(-15, ""))));
                    dynamicLink.setPageReferenceId(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(6, ""))));
                    dynamicLink.setLinkDisplayKey(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(5, ""))));
                    dynamicLink.setLinkGroup(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(231, ""))));

                    String linkOrderStr = cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(-44, "")));
                    // An empty order column is stored as an empty string. Otherwise the order is
                    // read from another StringDecoder column.
                    String linkOrder = linkOrderStr.isEmpty() ? "" : cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(689, "")));
                    dynamicLink.setLinkOrder(linkOrder);

                    // Rows whose dynamic column does not match the constant are kept in the list
                    // with only the base fields set.
                    isDynamic = Integer.parseInt("") != 0 ? false : cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(4, ""))).equalsIgnoreCase("");
                    dynamicLink.setDynamic(isDynamic);
                }

                if(isDynamic){
                    if (Integer.parseInt("") == 0) {
                        dynamicLink.setLinkAction(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(2009, ""))));
                        dynamicLink.setLinkDataContent(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(170, ""))));
                        dynamicLink.setLinkDescription(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(-13, ""))));
                        dynamicLink.setLinkPrimaryText(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(2365, ""))));
                        dynamicLink.setLinkSecondaryText(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(2537, ""))));
                        dynamicLink.setLinkLabel1(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(32, ""))));
                        dynamicLink.setLinkLabel2(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(4, ""))));
                        dynamicLink.setLinkLabel3(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(4, ""))));
                        dynamicLink.setLinkLabel4(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(145, ""))));
                        dynamicLink.setFeatureToken(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(6, ""))));
                        dynamicLink.setLinkType(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(166, ""))));
                        dynamicLink.setLinkUrl(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(19, ""))));
                        dynamicLink.setLinkUrlType(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(387, ""))));
                        dynamicLink.setLinkIcon(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(6, ""))));
                        dynamicLink.setBadgeCount(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(89, ""))));
                        dynamicLink.setIconBrandable(Boolean.parseBoolean(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(793, "")))));
                        dynamicLink.setTitleBarButtonLabel(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(1037, ""))));
                        dynamicLink.setShowTitleBar(Boolean.parseBoolean(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(1323, "")))));
                        dynamicLink.setTitleBarText(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(48, ""))));
                    }

                    // The post-params blob is copied only when the column is non-null.
                    if(cLinks.getBlob(cLinks.getColumnIndex(StringDecoder2.decodeString(26, ""))) != null){
                        if (Integer.parseInt("") == 0) {
                            dynamicLink.setPostParams(cLinks.getBlob(cLinks.getColumnIndex(StringDecoder2.decodeString(185, ""))));
                        }
                    }

                    DynamicLinkAction preAction = null;
                    DynamicLinkAction postAction = null;

                    if (Integer.parseInt("") == 0) {
                        preAction = new DynamicLinkAction();
                        DynamicLinkActionAPICall preActionAPICall = new DynamicLinkActionAPICall();
                        preActionAPICall.setOpId(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(3, ""))));
                        preActionAPICall.setActionLinkURL(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(26, ""))));
                        preActionAPICall.setPostParams(cLinks.getBlob(cLinks.getColumnIndex(StringDecoder2.decodeString(6, ""))));

                        DynamicLinkShowDialog preActionShowDialog = new DynamicLinkShowDialog();
                        preActionShowDialog.setActionTitle(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(66, ""))));
                        preActionShowDialog.setActionDescription(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(208, ""))));
                        preActionShowDialog.setActionPositiveButtonLabel(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(945, ""))));
                        preActionShowDialog.setActionNegativeButtonLabel(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(4, ""))));

                        preAction.setDynamicLinkActionAPICall(preActionAPICall);
                        preAction.setDynamicLinkShowDialog(preActionShowDialog);
                        preAction.setShowSpinner(Boolean.parseBoolean(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(5, "")))));

                        dynamicLink.setPreAction(preAction);

                        postAction = new DynamicLinkAction();
                        DynamicLinkActionAPICall postActionAPICall = new DynamicLinkActionAPICall();
                        postActionAPICall.setOpId(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(1935, ""))));
                        postActionAPICall.setActionLinkURL(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(4, ""))));
                        postActionAPICall.setPostParams(cLinks.getBlob(cLinks.getColumnIndex(StringDecoder2.decodeString(-1, ""))));

                        DynamicLinkShowDialog postActionShowDialog = new DynamicLinkShowDialog();
                        postActionShowDialog.setActionTitle(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(1995, ""))));
                        postActionShowDialog.setActionDescription(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(387, ""))));
                        postActionShowDialog.setActionPositiveButtonLabel(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(4, ""))));
                        postActionShowDialog.setActionNegativeButtonLabel(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(136, ""))));

                        postAction.setDynamicLinkActionAPICall(postActionAPICall);
                        postAction.setDynamicLinkShowDialog(postActionShowDialog);
                        postAction.setShowSpinner(Boolean.parseBoolean(cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(75, "")))));

                        dynamicLink.setPostAction(postAction);
                    }
                }

                // Every row is added, dynamic or not. No sort is applied here, and queryPages
                // sorts afterwards.
                dynamicLinks.add(dynamicLink);
            }

            if (!cLinks.isClosed()) {
                cLinks.close();
            }
        }

        return dynamicLinks;
    }

    /**
     * App info string from OnDotAppUtils for buildParams, or null if a
     * DynamicLinkManager$ParseException is caught.
     */
    private String getAppInfo(){
        String appInfo = "";
        try {
            appInfo = OnDotAppUtils.getAppInfo(getContext());
        } catch (DynamicLinkManager$ParseException e) {
            appInfo = null;
        }

        return appInfo;
    }

    private boolean processing = false;

    /**
     * Reads one column from the transaction detail rows that match the given id and the current
     * subscriber credentials. It returns null when there are no rows or the cursor is null.
     */
    @SuppressLint("Range")
    public String queryLinkColumn(String linkId) {
        String link = null;
        ContentResolver resolver = getContext().getContentResolver();
        Uri uri = TransactionDetailDataProvider.CONTENT_URI;
        String selection = StringDecoder2.decodeString(371, "");
        String[] selectionArgs = new String[2];
        selectionArgs[0] = linkId;
        // The subscriber credentials limit the query to the signed-in subscriber's rows. They come
        // from MCSUserModel and may be null.
        selectionArgs[1] = getSubscriberCredentials();

        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null, null);
        if (cursor != null) {
            // the last matching row wins
            while (cursor.moveToNext()) {
                link = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(667, "")));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return link;
    }

    /**
     * Joins a StringDecoder prefix, apiVersion, separator, accountId, separator, endpoint and
     * suffix in that fixed order. Null arguments are appended as "null".
     */
    public String buildUrl(String apiVersion, String accountId, String endpoint) {
        String prefix = StringDecoder.decodeString("", -12);
        return new StringBuilder(prefix)
                .append(apiVersion)
                .append(StringDecoder.decodeString("", -4))
                .append(accountId)
                .append(StringDecoder.decodeString("", -6))
                .append(endpoint)
                .append(StringDecoder.decodeString("", 10))
                .toString();
    }

    /**
     * Translates a key through a JSON map stored in SharedPreferences. The stored value is
     * returned when the map has the key. If the map lacks the key or parses to null, the key
     * itself is returned, so callers always get something displayable for non-null keys.
     */
    public String lookupPreference(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decodeString("", 459), Context.MODE_PRIVATE);
        String settingsJson = sp.getString(StringDecoder.decodeString("", 5), "");

        Gson gson;
        Map<String, String> map;
        Type type;
        TypeToken<HashMap<String, String>> typeToken;

        typeToken = new TypeToken<HashMap<String, String>>(){};
        type = typeToken.getType();
        gson = new Gson();
        // Gson turns the stored JSON object into a String-to-String map. A malformed stored value
        // throws from here.
        map = gson.fromJson(settingsJson, type);
        if (map != null && map.containsKey(key)) {
            return map.get(key);
        } else {
            return key;
        }
    }

    /**
     * Parses JSON text into a map through JsonUtils. Null input and one StringDecoder sentinel
     * value give null, and so does an IOException, which is logged.
     */
    public Map<String, Object> parseLinkParams(String linkParamsJson) {
        if (linkParamsJson != null && !linkParamsJson.equals(StringDecoder.decodeString("", 78))) {
            try {
                Map<String, Object> linkParams = JsonUtils.parseJsonToMap(linkParamsJson);
                return linkParams;
            } catch (IOException ex) {
                Log.d(logTag, ex.getMessage());
            }
        }
        return null;
    }

    /**
     * Reads the page reference asset and maps each entry by its page reference id. A later entry
     * with the same id replaces an earlier one. An IOException is logged and the entries mapped so
     * far are returned.
     */
    public Map<String, PageReference> loadPageReferences(Context context) {
        Map<String, PageReference> pageReferenceMap = new HashMap<>();
        String json = readAsset(context);
        ObjectMapper mapper = new ObjectMapper();
        PageReference[] pageReferences = null;
        try {
            // Jackson binds the JSON array straight to PageReference objects, using their getters
            // and setters.
            pageReferences = mapper.readValue(json, PageReference[].class);
            for (PageReference reference : pageReferences) {
                pageReferenceMap.put(reference.getPageReferenceId(), reference);
            }
        } catch (IOException e) {
            Log.e(logTag, StringDecoder.decodeString("", 110), e);
        }
        return pageReferenceMap;
    }

    /**
     * Routes a link id to its action: progress, dialog, card provisioning, a fixed activity, a
     * view class from the page references asset, or the landing/card screen. It returns true when
     * an action was taken. Fixed screens go through launchIntent, so masterPassActivity decides
     * between a new task and a single-top launch.
     */
    public boolean handleDeepLink(Context context, ContactPresenterView presenterView, String linkID, Map<String, Object> extraParams, boolean masterPassActivity) {
        String uri = null;
        // The URI and the database id come from optional extras. Each is used only when present
        // with a non-empty string value.
        if (extraParams != null && extraParams.containsKey(StringDecoder2.decodeString(-36, ""))) {
            if (extraParams.get(StringDecoder2.decodeString(4, "")) != null
                    && !TextUtils.isEmpty(extraParams.get(StringDecoder2.decodeString(32, "")).toString())) {
                uri = extraParams.get(StringDecoder2.decodeString(153, "")).toString();
            }
        }
        String dbId = "";
        if (extraParams != null && extraParams.containsKey(StringDecoder2.decodeString(255, ""))) {
            if (extraParams.get(StringDecoder2.decodeString(3843, "")) != null
                    && !TextUtils.isEmpty(extraParams.get(StringDecoder2.decodeString(-67, "")).toString())) {
                dbId = extraParams.get(StringDecoder2.decodeString(130, "")).toString();
            }
        }

        boolean handled = false;
        // A null link id is never handled.
        if (linkID == null)
            return false;
        if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(2255, ""))) {
            if (presenterView != null) {
                presenterView.onProgress();
            }
            handled = true;
        } else {
            if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(126, ""))) {
                if (presenterView != null) {
                    presenterView.showDialog(uri);
                }
                handled = true;
            } else {
                // The card branch needs extras and a URI. A database id that matches the constant
                // reports usage, and any other value provisions the card. Without a URI it returns
                // false.
                if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(3, "")) && extraParams != null) {
                    if (!TextUtils.isEmpty(uri)) {
                        String linkIdString = StringDecoder2.decodeString(4, "");
                        if (linkIdString.equals(dbId)) {
                            reportLinkUsage(context, presenterView, uri);
                            return true;
                        }
                    }
                    if (!TextUtils.isEmpty(uri)) {
                        getInstance().provisionCard(context, presenterView, uri);
                        return true;
                    }
                }

                else if (!linkID.equalsIgnoreCase(StringDecoder2.decodeString(116, ""))
                        && !linkID.equalsIgnoreCase(StringDecoder2.decodeString(885, ""))) {
                    if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(95, ""))) {
                        // In SDK mode with navigation support, card detail opens through
                        // NotificationUtils instead of an Activity intent.
                        if (OnDotAppUtils.isSdkMode() && CardAppSDK.isNavigationSupported()) {
                            Map<String, Object> cardData = new HashMap<>();
                            cardData.put(StringDecoder2.decodeString(-56, ""), uri);
                            NotificationUtils.launchCardDetail(cardData);
                            return true;
                        }
                        Intent intent = new Intent(context, CardDetailFragmentActivity.class);
                        if (!TextUtils.isEmpty(uri)) {
                            intent.putExtra(StringDecoder2.decodeString(-25, ""), uri);
                        }

                        launchIntent(context, linkID, intent, presenterView, masterPassActivity);
                        handled = true;
                    } else if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(-14, ""))) {
                        Intent intent = null;
                        intent = new Intent(context, TransactionDetailActivity.class);
                        // Transaction detail needs a URI. Without one the method returns false
                        // before any intent is launched.
                        if (!TextUtils.isEmpty(uri)) {
                            ArrayList<String> ids = new ArrayList<>();
                            ids.add(uri);

                            intent.putExtra(StringDecoder2.decodeString(24, ""), ids);
                            intent.putExtra(StringDecoder2.decodeString(49, ""), true);
                            intent.putExtra(StringDecoder2.decodeString(13, ""), true);
                            intent.putExtra(StringDecoder2.decodeString(3, ""), uri);
                            intent.putExtra(StringDecoder2.decodeString(779, ""), StringDecoder2.decodeString(5, ""));
                            launchIntent(context, linkID, intent, presenterView, masterPassActivity);
                            handled = true;

                        } else {
                            return handled;
                        }
                    } else if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(-85, ""))) {
                        Intent appSettings = new Intent(context, AppSettingsActivity.class);
                        launchIntent(context, linkID, appSettings, presenterView, masterPassActivity);
                        handled = true;
                    } else if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(4, ""))) {
                        Intent messagesIntent = new Intent(context, MessagesActivity.class);
                        launchIntent(context, linkID, messagesIntent, presenterView, masterPassActivity);
                        handled = true;
                    }
                    else if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(74, ""))) {
                        Intent spendAppIntent = null;
                        spendAppIntent = new Intent(context, MySpendActivity.class);
                        // The three spend links open the same activity with tab values 0, 1 and 2
                        // under their extra keys.
                        spendAppIntent.putExtra(StringDecoder2.decodeString(1311, ""), 0);
                        spendAppIntent.putExtra(StringDecoder2.decodeString(182, ""), true);
                        launchIntent(context, linkID, spendAppIntent, presenterView, masterPassActivity);
                        handled = true;
                    }

                    else if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(-21, ""))) {
                        Intent spendAppIntent = null;
                        spendAppIntent = new Intent(context, MySpendActivity.class);
                        spendAppIntent.putExtra(StringDecoder2.decodeString(285, ""), 1);
                        launchIntent(context, linkID, spendAppIntent, presenterView, masterPassActivity);
                        handled = true;
                    }

                    else if (linkID.equalsIgnoreCase(StringDecoder2.decodeString(37, ""))) {
                        Intent spendAppIntent = null;
                        spendAppIntent = new Intent(context, MySpendActivity.class);
                        spendAppIntent.putExtra(StringDecoder2.decodeString(123, ""), 2);
                        launchIntent(context, linkID, spendAppIntent, presenterView, masterPassActivity);
                        handled = true;
                    } else {
                        /* Otherwise open the view class registered for this link, if any */
                        Map<String, PageReference> pageReferences = getInstance().loadPageReferences(context);

                        if (pageReferences != null && pageReferences.containsKey(linkID) && pageReferences.get(linkID) != null
                                && pageReferences.get(linkID).getViewClass() != null && !TextUtils.isEmpty(pageReferences.get(linkID).getViewClass())) {
                            try {
                                Class clsView = Class.forName(pageReferences.get(linkID).getViewClass());
                                Intent intent = new Intent(context, clsView);
                                // A normal launch casts the context to BaseActivity and starts
                                // from it. The master-pass path starts from the application
                                // instance with clear-top and new-task flags, since that context
                                // is not an Activity.
                                if (!masterPassActivity) {
                                    presenterView.setEnabled(true);
                                    ((BaseActivity) context).startActivity(intent);
                                } else {
                                    intent.putExtra(StringDecoder2.decodeString(3, ""), 500);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MCSApplicationInstance.getInstance().startActivity(intent);
                                }
                                handled = true;
                            } catch (ClassNotFoundException ex) {
                                // A view class name that cannot be loaded makes the method return
                                // false, not an exception.
                                return false;
                            }
                        }
                    }
                } else {
                    Intent intent;
                    // The two preference flags decide between card detail and the spend landing
                    // screen. Card detail uses the SDK navigation path when it is available.
                    if (!PreferenceListStore.getInstance(context).isEnabled(StringDecoder2.decodeString(169, ""))
                            && PreferenceListStore.getInstance(context).isEnabled(StringDecoder2.decodeString(4, ""))) {
                        if (OnDotAppUtils.isSdkMode() && CardAppSDK.isNavigationSupported()) {
                            Map<String, Object> cardData = new HashMap<>();
                            cardData.put(StringDecoder2.decodeString(41, ""), 500);
                            NotificationUtils.launchCardDetail(cardData);
                            return true;
                        }
                        intent = new Intent(context, CardDetailFragmentActivity.class);
                    } else {
                        intent = new Intent(context, LandingScreenActivity.class);
                    }
                    launchIntent(context, linkID, intent, presenterView, masterPassActivity);
                    handled = true;
                }
            }
        }

        return handled;
    }


    /**
     * Returns the first link whose type equals one constant and whose display key matches another,
     * ignoring case. It returns null when none match.
     */
    public DynamicLink findMatchingLink(List<DynamicLink> list) {
        for (DynamicLink candidate : list) {
            // getLinkType is compared case-sensitively with equals, while the display key is
            // compared ignoring case.
            if (candidate.getLinkType().equals(StringDecoder2.decodeString(82, "")) && candidate.getLinkDisplayKey().equalsIgnoreCase(StringDecoder2.decodeString(21, ""))) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Starts an intent either as a new task from the current context or from the given context
     * with clear-top and single-top. The second path also re-enables the presenter.
     */
    private void launchIntent(Context context, String target, Intent intent, ContactPresenterView presenter, boolean newTask) {
        try {
            if (newTask) {
                intent.putExtra(StringDecoder2.decodeString(185, ""), 500);
                // 67108864 and 268435456 are Intent.FLAG_ACTIVITY_CLEAR_TOP and
                // FLAG_ACTIVITY_NEW_TASK. A new task is needed because the current context may not
                // be an Activity.
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                // One target gets an extra boolean when the user is not logged in.
                if (target.equalsIgnoreCase(StringDecoder2.decodeString(3, "")) && !OnDotAppUtils.isLoggedIn()) {
                    intent.putExtra(StringDecoder2.decodeString(97, ""), true);
                }
                MCSApplicationInstance.getCurrentContext().startActivity(intent);
            } else {
                // 603979776 is FLAG_ACTIVITY_CLEAR_TOP combined with FLAG_ACTIVITY_SINGLE_TOP, so
                // an existing instance of the activity is brought forward and not created again.
                intent.addFlags(603979776);
                intent.putExtra(StringDecoder2.decodeString(1813, ""), true);
                context.startActivity(intent);
                presenter.setEnabled(true);
            }
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    /**
     * Sends an API request named by triggerEvent to the CBES service path and then calls the
     * listener with the link. On success it first dispatches the response when the page reference
     * matches one of two constants. The listener is called on success, status and error alike.
     */
    public void requestLinkData(Context context, String triggerEvent, Map<String, Object> params, DynamicLink link, DynamicLinkListener2 listener) {
        String baseUrl = OnDotAppUtils.getServerUrl(context);
        StringBuilder urlBuilder = new StringBuilder();

        // Service base path: server url, api prefix, absolute url and api version
        urlBuilder.append(baseUrl);
        urlBuilder.append(ServerConfigManager.getInstance().getApiPrefix());
        urlBuilder.append(context.getString(R.string.app_cbesAbsoluteUrl_value));
        urlBuilder.append(StringDecoder.decodeString("", 4));
        urlBuilder.append(context.getString(R.string.app_cbesAPIVersion_value));
        baseUrl = urlBuilder.toString();

        // The endpoint is the service base URL, a StringDecoder separator and the trigger event
        // id.
        String endpoint = new StringBuilder().append(baseUrl).append(StringDecoder.decodeString("", 56)).append(triggerEvent).toString();

        ApiRequestManager.getInstance().sendRequest(context, params, endpoint, triggerEvent, StringDecoder.decodeString("", 153), new ConnectorCallback() {
            @Override
            public void onSuccess(Map<String, Object> requestBody, Map<String, Object> jsonMap) {
                if (link.getPageReferenceId().equalsIgnoreCase(StringDecoder.decodeString("", 20))) {
                    // TaskDispatcher gets the request body, the response map and one string taken
                    // from the response by extractStringValue.
                    TaskDispatcher.getInstance().dispatch(context, requestBody, jsonMap, DynamicLinkController.this.extractStringValue(jsonMap), null);
                } else {
                    if (link.getPageReferenceId().equalsIgnoreCase(StringDecoder.decodeString("", 3))) {
                        TaskDispatcher.getInstance().dispatch(context, requestBody, jsonMap, DynamicLinkController.this.extractStringValue(jsonMap), null);
                    }
                }
                DynamicLinkController.this.notifyLinkResult(listener, link);
            }

            @Override
            public void onStatus(String response) {
                try {
                    DynamicLinkController.this.notifyLinkResult(listener, link);
                } catch (DynamicLinkManager$ParseException e) {
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                try {
                    DynamicLinkController.this.notifyLinkResult(listener, link);
                } catch (DynamicLinkManager$ParseException e) {
                }
            }
        });
    }

    /**
     * Returns the string value of one response key when a check key is present and non-null.
     * Otherwise it returns an empty string.
     */
    public String extractStringValue(Map<String, Object> sourceMap) {
        String result = "";
        String key = StringDecoder.decodeString("", -33);
        String valueKey = StringDecoder.decodeString("", 301);

        if (hasNonNullEntry(sourceMap, key)) {
            result = sourceMap.get(valueKey).toString();
        }
        return result;
    }

    /**
     * True only for a non-null map that contains the key with a non-null value.
     */
    public boolean hasNonNullEntry(Map<String, Object> sourceMap, String key) {
        if (sourceMap != null) {
            try {
                return sourceMap.containsKey(key) && sourceMap.get(key) != null;
            } catch (DynamicLinkManager$ParseException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Runs a link action's API call. An op id goes through requestLinkData. An action URL becomes
     * an OkHttp GET with the params as query parameters. Neither notifies the listener straight
     * away. Nothing is called when apiCall is null or the URL cannot be parsed.
     */
    public void executeApiCall(Context context, DynamicLink link, DynamicLinkActionAPICall apiCall, DynamicLinkListener2 listener) {
        Map params = new HashMap();

        if (apiCall != null) {
            if (apiCall.getPostParams() != null) {
                String postParamsStr = new String(apiCall.getPostParams());

                // LAZILY_PARSED_NUMBER keeps numbers as they were written, so 10 in the JSON is
                // sent as 10. Plain Gson, as in parsePostParams, would give 10.0.
                params = (Map) new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create()
                        .fromJson(postParamsStr, new TypeToken<Map<String, Object>>() {
                        }.getType());
            }

            if (apiCall.getOpId() != null && !apiCall.getOpId().isEmpty()) {
                getInstance().requestLinkData(context, apiCall.getOpId(), params, link, listener);

            } else if (apiCall.getActionLinkURL() != null && !apiCall.getActionLinkURL().isEmpty()) {
                String localURL = apiCall.getActionLinkURL();

                // Relative action links are resolved against the app's base url
                if (!apiCall.getActionLinkURL().startsWith(StringDecoder2.decodeString(4, ""))) {
                    StringBuilder sb = new StringBuilder();

                    if (Integer.parseInt("") == 0) {
                        sb.append(OnDotAppUtils.getBaseUrl(context));
                    }

                    sb.append(localURL);
                    String finalLocalURL = sb.toString();

                    localURL = finalLocalURL;
                }

                OkHttpClient client = HttpClientProvider.getClient();

                HttpUrl parsedUrl = HttpUrl.parse(localURL);

                if (parsedUrl != null) {
                    HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();

                    if (params != null && params.size() > 0) {
                        Iterator iterator = params.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> paramEntry = (Map.Entry<String, Object>) iterator.next();
                            // Each parameter is added through addQueryParameter, which
                            // percent-encodes it. A null value would fail at toString.
                            urlBuilder.addQueryParameter(paramEntry.getKey(), paramEntry.getValue().toString());
                        }
                    }

                    HttpUrl finalUrl = urlBuilder.build();

                    Request request = new Request.Builder().url(finalUrl.toString()).build();

                    Call call = client.newCall(request);
                    // The response body is never read. Both success and failure only call
                    // notifyLinkResult, on OkHttp's background thread.
                    Callback callbackHandler = new Callback() {
                        @Override
                        public void onFailure(Call call, IOException ex) {
                            try {
                                DynamicLinkController.this.notifyLinkResult(listener, link);
                            } catch (DynamicLinkManager$ParseException e) {
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                DynamicLinkController.this.notifyLinkResult(listener, link);
                            } catch (DynamicLinkManager$ParseException e) {
                            }
                        }
                    };

                    call.enqueue(callbackHandler);
                }
            } else {
                // With neither an op id nor a URL, the listener is called right away.
                notifyLinkResult(listener, link);
            }
        }
    }

    /**
     * Asks the server for card details when a preference flag is set and the wallet is available.
     * It sends the device capabilities and the card id as a BigInteger list, shows progress on a
     * BaseActivity, and lets CardLookupCallback continue.
     */
    private void reportLinkUsage(Context context, ContactPresenterView presenter, String linkCard) {
        if (this.appSettings == null) {
            this.appSettings = MessageSender.getInstance();
        }
        Log.d(logTag, new StringBuilder().append(StringDecoder2.decodeString(58, "")).append(linkCard).append(StringDecoder2.decodeString(5, "")).append(context).toString());
        if (PreferenceListStore.getInstance(context).getBoolean(StringDecoder2.decodeString(4, "")) && WalletTokenManager.isAvailable(context)) {
            Map attributes = new HashMap();
            attributes.put(StringDecoder2.decodeString(148, ""), CapabilityUtils.buildCapabilities(getContext()));
            List cardIds = new ArrayList();
            // new BigInteger throws NumberFormatException for non-numeric text, so linkCard must
            // be a decimal card id.
            cardIds.add(new BigInteger(linkCard));
            attributes.put(StringDecoder2.decodeString(3, ""), cardIds);
            this.appSettings.requestCardDetails("", context, new CardLookupCallback(presenter, linkCard, context), attributes);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgress((Activity) context);
            }
        }
    }

    /**
     * Calls onLink when a listener is set. A null listener is ignored.
     */
    public void notifyLinkResult(DynamicLinkListener2 listener, DynamicLink link) {
        if (listener != null) {
            listener.onLink(link);
        }
    }

    /**
     * Returns a callback that shows progress on start and, on finish, hides it and runs
     * executeLinkAction for the current link. Both casts need the given context to be a
     * BaseActivity.
     */
    public FallbackCallback createFallbackCallback(Context context) {
        try {
            return new FallbackCallback() {
                @Override
                public void onStart() {
                    try {
                        ((BaseActivity) context).showProgress((BaseActivity) context);
                    } catch (DynamicLinkManager$ParseException ex) {
                    }

                }

                @Override
                public void onFinish() {
                    DynamicLinkController dynamicLinkController;
                    try {
                        BaseActivity hubActivity = (BaseActivity) context;
                        hubActivity.hideProgress();
                        dynamicLinkController = getInstance();
                        dynamicLinkController.executeLinkAction(getInstance().getDynamicLink());
                    } catch (DynamicLinkManager$ParseException ex) {
                    }

                }
            };
        } catch (DynamicLinkManager$ParseException e) {
        }

        return null;
    }

    /**
     * Entry point for running the current link's post action. A back press with no link just
     * re-enables the presenter. No link with a URL and params becomes a deep link. A post action
     * with a dialog asks the user first, and otherwise processLink runs at once.
     */
    public boolean handleLink(Context context, ContactPresenterView presenter, String url, Map<String, Object> params, boolean backPressed) {
        FallbackCallback callback = createFallbackCallback(context);

        DynamicLink link = currentLink;

        if (backPressed && link == null) {
            presenter.setEnabled(true);
            return true;
        }

        if (link == null && !TextUtils.isEmpty(url) && params != null) {
            return getInstance().handleDeepLink(context, presenter, url, params, false);
        }

        DynamicLinkAction action = link.getPostAction();

        if (getInstance().hasShowDialog(action)) {
            String title = action.getDynamicLinkShowDialog().getActionTitle();
            if (TextUtils.isEmpty(title)) {
                // The app name is used when the dialog has no title.
                title = context.getResources().getString(R.string.app_appName_value);
            }

            DynamicLinkShowDialog dialogSettings = action.getDynamicLinkShowDialog();
            String message = dialogSettings.getActionDescription();
            dialogSettings = action.getDynamicLinkShowDialog();

            String positiveLabel = dialogSettings.getActionPositiveButtonLabel();
            dialogSettings = action.getDynamicLinkShowDialog();

            String negativeLabel = dialogSettings.getActionNegativeButtonLabel();
            // An empty negative label hides the negative button
            if (negativeLabel.isEmpty()) {
                negativeLabel = null;
            }
            // DynamicLinkTask gets everything processLink needs, so the same flow can continue
            // once the dialog is answered.
            OnDotDialogUtils.showDialog(context, new DynamicLinkTask(this, context, presenter, callback, link, url, params, backPressed), title, message, positiveLabel, negativeLabel, null);
            return true;
        }

        return processLink(context, presenter, callback, link, url, params, backPressed);

    }

    /**
     * Shows progress, then runs the post action's API call. When the listener reports back,
     * onLinkResolved continues with the private processLink overload. It always returns true,
     * because the outcome is known only later.
     */
    public boolean processLink(Context context, ContactPresenterView presenter, FallbackCallback callback, DynamicLink link, String url, Map<String, Object> params, boolean backPressed) {
        if (callback != null) {
            callback.onStart();
        }

        DynamicLinkController controller = getInstance();
        DynamicLinkAction action = link.getPostAction();
        DynamicLinkActionAPICall apiInfo = action.getDynamicLinkActionAPICall();

        controller.executeApiCall(context, link, apiInfo, updatedLink -> onLinkResolved(context, callback, presenter, link, url, params, backPressed, updatedLink));
        return true;
    }

    /**
     * Forwards to the private processLink overload. The callback and presenter arguments are
     * passed in that overload's order.
     */
    private void onLinkResolved(Context context, FallbackCallback callback, ContactPresenterView presenter, DynamicLink link, String url, Map params, boolean backPressed, DynamicLink updatedLink) {
        try {
            processLink(context, callback, presenter, link, url, params, backPressed);
        } catch (DynamicLinkManager$ParseException e) {
        }

    }

    private String linkValue;

    /**
     * Final step after the API call. It selects the link in the WebView, ends progress, resolves
     * the action through handleDeepLink unless a back-press presenter is present, and tells the
     * web view screen. title carries the URL, which is used as the deep-link id.
     */
    private boolean processLink(Context context, FallbackCallback callback, ContactPresenterView contactPresenterView,
                                DynamicLink link, String title, Map<String, Object> postParams, boolean isSchemeActivity) {
        try {
            // selectLink posts its script whether or not ready is set, so the WebView hears about
            // the link before navigation starts.
            DynamicLinkController.getInstance().selectLink(link);
            if (callback != null) {
                callback.onFinish();
            }

            boolean actionHandled;
            // With a back press and a presenter, the presenter is only re-enabled and no
            // navigation happens.
            if (isSchemeActivity && contactPresenterView != null) {
                actionHandled = true;
                contactPresenterView.setEnabled(true);
            } else {
                actionHandled = DynamicLinkController.getInstance().handleDeepLink(context,
                        contactPresenterView, title, postParams, false);
            }
            this.notifyWebView(context, StringDecoder.decodeString("", 51));
            return actionHandled;
        } catch (DynamicLinkManager$ParseException notUsed) {
        }
        return false;
    }

    /**
     * A dialog is shown only when its description and positive label are both non-empty. Title and
     * negative label are optional.
     */
    public boolean hasShowDialog(final DynamicLinkAction action) {
        return action != null && action.getDynamicLinkShowDialog() != null &&
                action.getDynamicLinkShowDialog().getActionDescription() != null &&
                !action.getDynamicLinkShowDialog().getActionDescription().isEmpty() &&
                action.getDynamicLinkShowDialog().getActionPositiveButtonLabel() != null &&
                !action.getDynamicLinkShowDialog().getActionPositiveButtonLabel().isEmpty();
    }

    /**
     * Drops all pending parameters and the push message, so serializeParams returns an empty
     * string until new data is set.
     */
    public void clearPending() {
        this.hasPendingParams = false;
        this.params = null;
        this.remoteMessage = null;
    }

    /**
     * Percent-encodes a value with Uri.encode, so "a b" becomes "a%20b". Null and empty values are
     * returned unchanged.
     */
    public String encodeParam(String value) {
        if (!TextUtils.isEmpty(value)) {
            return Uri.encode(value);
        }
        return value;
    }

    /**
     * Encodes like encodeParam and, for wallet values that are non-empty, also wraps the result
     * between two StringDecoder constants.
     */
    public String encodeWithPrefix(String value, boolean isWallet) {
        if (!TextUtils.isEmpty(value)) {
            value = Uri.encode(value);
        }

        if (isWallet && !TextUtils.isEmpty(value)) {
            value = new StringBuilder()
                    .append(StringDecoder2.decodeString(4, ""))
                    .append(value)
                    .append(StringDecoder2.decodeString(176, ""))
                    .toString();
        }

        return value;
    }

    /**
     * Parses the link's post-params bytes as JSON with plain Gson, so whole numbers come back as
     * Double, for example 10 as 10.0. It returns null for a null link or empty bytes.
     */
    public Map<String, Object> parsePostParams(DynamicLink link) {
        if (link != null && link.getPostParams() != null && link.getPostParams().length > 0) {
            Gson gson = new Gson();
            String jsonStr = new String(link.getPostParams());
            return gson.fromJson(jsonStr, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return null;
    }

    /**
     * Starts from a default status. When provisioning is enabled and Google Pay is installed, it
     * returns one of two statuses depending on whether the card can take push provisioning.
     */
    public String getProvisioningStatus(final Context context, String cardId) {
        String provisioningStatus = StringDecoder.decodeString("", 3);
        if (PreferenceListStore.getInstance(context).isEnabled(StringDecoder.decodeString("", 81))
                && WalletTokenManager.isGooglePayInstalled(context)) {
            OndotCard searchCard = CardRegistry.findCardById(cardId);
            if (searchCard != null && searchCard.canAddPushProvisioning()) {
                provisioningStatus = StringDecoder.decodeString("", 1665);
            } else {
                provisioningStatus = StringDecoder.decodeString("", 9);
            }
        }
        return provisioningStatus;
    }

    /**
     * Looks up the card and passes it to provisionCardDetails. Any exception from the lookup or
     * the provisioning is caught here.
     */
    public void provisionCard(final Context context, final ContactPresenterView contactPresenterView, String cardId) {
        if (PreferenceListStore.getInstance(context).isEnabled(StringDecoder.decodeString("", 34))
                && WalletTokenManager.isGooglePayInstalled(context)) {
            try {
                OndotCard searchCard = CardRegistry.findCardById(cardId);
                provisionCardDetails(context, contactPresenterView, cardId, searchCard);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Refreshes the card's pno from the nested JSON in CardRegistry and asks the presenter to show
     * the card when it can take push provisioning. Both steps need the preference flag and an
     * installed Google Pay.
     */
    public void provisionCardDetails(final Context context, final ContactPresenterView contactPresenterView,
                                     String cardId, OndotCard searchCard) {
        if (PreferenceListStore.getInstance(context).isEnabled(StringDecoder.decodeString("", 6))
                && WalletTokenManager.isGooglePayInstalled(context)) {
            try {
                JSONObject detailJson = CardRegistry.findJsonObjectById(cardId);
                if (detailJson != null) {
                    if (detailJson.has(StringDecoder.decodeString("", 97))) {
                        if (detailJson.get(StringDecoder.decodeString("", 5)) != null) {
                            JSONObject cardDetail = (JSONObject) detailJson.get(StringDecoder.decodeString("", 117));
                            if (cardDetail.has(StringDecoder.decodeString("", 182))) {
                                if (cardDetail.get(StringDecoder.decodeString("", 5)) != null) {
                                    // Only the pno is copied from the nested detail object. A
                                    // JSONException stops the copy but still lets the provisioning
                                    // check below run.
                                    searchCard.setPno(cardDetail.get(StringDecoder.decodeString("", 119)).toString());
                                }
                            }
                        }
                    }
                }

            } catch (JSONException notUsed) {
            }
            if (searchCard != null && searchCard.canAddPushProvisioning()) {
                contactPresenterView.showCard(searchCard);
            }
        }
    }

    /**
     * Joins baseUrl, path and token between fixed StringDecoder pieces. The token is appended
     * through its toString, and a null token gives "null".
     */
    public String buildUrl(String baseUrl, String path, final Object token) {
        String fullUrl = new StringBuilder()
                .append(StringDecoder.decodeString("", 6))
                .append(baseUrl)
                .append(StringDecoder.decodeString("", 32))
                .append(path)
                .append(StringDecoder.decodeString("", 6))
                .append(token)
                .append(StringDecoder.decodeString("", 31))
                .toString();

        return fullUrl;
    }

    /**
     * Unique subscriber credentials from MCSUserModel, or null if a
     * DynamicLinkManager$ParseException is caught. Used by buildParams and queryLinkColumn.
     */
    private String getSubscriberCredentials() {
        try {
            return MCSUserModel.getSharedInstance(this.getContext()).getUniqueSubscriberCredentials();
        } catch (DynamicLinkManager$ParseException notUsed) {
        }
        return null;
    }

    /**
     * The main WebView kept by KeyStoreManager. executeLinkAction casts it to CustomWebView to
     * reach its JavaScript interface.
     */
    private WebView getMainWebView() {
        try {
            return KeyStoreManager.getInstance().getMainWebView();
        } catch (DynamicLinkManager$ParseException notUsed) {
        }
        return null;
    }

    /**
     * The cached WebView where every script of this controller is evaluated. It returns null if a
     * DynamicLinkManager$ParseException is caught.
     */
    private WebView getCachedWebView() {
        try {
            return KeyStoreManager.getInstance().getCachedWebView();
        } catch (DynamicLinkManager$ParseException notUsed) {
        }
        return null;
    }

    private void scheduleEvaluation() {
        AppLog.log(StringDecoder.decodeString("", 1767));

        // Posted to the main thread, so the follow-up script runs after handleLink has returned.
        this.createMainHandler().postDelayed(() -> this.evaluateScript(), 0);
    }

    /**
     * Runs a fixed StringDecoder script with no result callback. It needs the cached WebView to be
     * present.
     */
    private void evaluateScript() {
        WebView webView = this.getCachedWebView();
        webView.evaluateJavascript(StringDecoder.decodeString("", 120), null);
    }

    /**
     * Restarts the handshake. It clears ready and lastAction and turns the dialog flag off without
     * injecting user info. Then it builds the parameter script on the calling thread and evaluates
     * it on the main thread. Scripts posted before handleLink sets ready again are dropped.
     */
    public synchronized void reloadLink() {
        AppLog.log(StringDecoder2.decodeString(168, ""));

        this.ready = false;
        this.lastAction = null;
        this.setEnabled(false);

        String script = this.buildParams();

        this.createMainHandler().postDelayed(() -> evaluateScriptWithCallback(script), 0);
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    /**
     * Inner callback for reportLinkUsage's card detail request. On status it refreshes the
     * registry card from the cards provider and continues provisioning. Response and error only
     * hide the progress.
     */
    public class CardLookupCallback implements ResponseCallback {

        private ContactPresenterView provisioner;
        private Context context;
        private String cardId;

        public CardLookupCallback(ContactPresenterView activity, String cardId, Context context) {
            this.cardId = cardId;
            this.provisioner = activity;
            this.context = context;
        }

        @Override
        public void onResponse(Map<String, Object> data) {
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.hideProgress();
            }
        }

        @Override
        public void onStatus(String status) {

            Uri queryUri = Uri.parse(new StringBuilder()
                    .append(CardsProvider.CONTENT_URI_BASE)
                    .append(StringDecoder.decodeString("", 473))
                    .toString());
            Cursor cursor1 = null;
            // Queries the cards provider under a derived URI for the card id. The cursor is handed
            // to CardDataQueries.readCards together with the registry card's group id.
            cursor1 = context.getContentResolver().query(queryUri, null,
                    StringDecoder.decodeString("", 152) + "?", new String[]{cardId}, null);
            OndotCard detlegacyCard = CardRegistry.findCardById(cardId);
            List<OndotCard> x = CardDataQueries.readCards(cursor1, context, detlegacyCard.getCardGroupId());

            OndotCard matchedCard = null;

            // The loop does not break, so the last card with a matching id is the one used.
            for (Object y : x) {
                OndotCard dlcard = (OndotCard) y;
                if (dlcard.getcardId().equals(cardId)) {
                    matchedCard = dlcard;
                }
            }

            if (matchedCard != null) {
                // Fields from the provider card are copied into the registry card object, so later
                // CardRegistry lookups see the new values.
                detlegacyCard.setCardNumber(matchedCard.getCrdNo());
                detlegacyCard.setcardType(matchedCard.getcardType());
                detlegacyCard.setcardUserName(matchedCard.getcardUserName());
                detlegacyCard.setCardGroupId(matchedCard.getCardGroupId());
                detlegacyCard.setPno(matchedCard.getPno());

            }

            // Calls the outer controller's provisionCardDetails, which shows the card when it can
            // take push provisioning.
            provisionCardDetails(context, provisioner, cardId, detlegacyCard);
        }

        @Override
        public void onError(int status, String error) {
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.hideProgress();
            }
        }
    }
}
