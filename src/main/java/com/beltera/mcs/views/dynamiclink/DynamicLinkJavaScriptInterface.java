package com.beltera.mcs.views.dynamiclink;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.beltera.mcs.ApiRequestManager;
import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.LinkDataStore;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.push.actions.LocationSearchTask;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.webview.DisplayWebPageActivity;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JavaScript bridge of a link page ({@link com.beltera.mcs.CustomWebView}): the page hands the app
 * commands, asks for card-management API calls and for the device's location; the answers go back to
 * the page as calls of the JavaScript function the page named (its key) with the answer, URL-encoded.
 * The device functions the page asks for (share, dialogs, date picker, contacts …) run through
 * {@link DynamicLinkHandler}, whose results come back here.
 */
public class DynamicLinkJavaScriptInterface implements DynamicLinkHandler.DynamicLinkListener {

    /** Answer data of a link page's API call: what to do with the answer and the URL setting it names. */
    private static final String RESPONSE_DATA = "responseDataList";
    private static final String LINK_ACTION = "linkAction";
    private static final String LINK_TARGET = "linkTarget";
    private static final String ERROR = "error";

    /** The page's functions that take the link's data and the parameters of a link posted by the page. */
    private static final String LINK_DATA_FUNCTION = "onLinkData";
    private static final String POST_PARAMS_FUNCTION = "onPostParams";

    public static class Exception extends RuntimeException {}

    final Context context;
    ContactPresenterView presenter;
    private final WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String locationKey;
    private volatile String actionKey;

    public DynamicLinkJavaScriptInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setResponseListener(ContactPresenterView presenter) {
        this.presenter = presenter;
    }

    /** A command of the page (open a link, post a form, keep links …), run on the main thread. */
    @JavascriptInterface
    public void postMessage(String command, String value) {
        handler.post(new JavaScriptCommandRunnable(this, command, value));
    }

    /** A card-management API call of the page; the answer goes to the page's function {@code key}. */
    @JavascriptInterface
    public void callApi(String key, String opId, String params, boolean dialog) {
        Map<String, Object> data;
        try {
            data = params == null || params.isEmpty() ? new HashMap<>() : JsonUtils.parseJsonToMap(params);
        } catch (IOException e) {
            evaluateScript(buildCallbackScript(key, buildErrorResponse(e.getMessage()), dialog));
            return;
        }
        ApiRequestManager.getInstance().sendRequest(context, data, MessageSender.buildUrl(context, opId), opId, opId,
                new LinkResultCallback(this, key, dialog));
    }

    /** The device's location, for the page's function {@code key}. */
    @JavascriptInterface
    public void requestLocation(String key) {
        locationKey = key;
        handler.post(() -> new LocationSearchTask(context, new LocationCallback(this)).start());
    }

    /** A device function of the page ({@link DynamicLinkHandler}); its result goes to the page's function {@code key}. */
    @JavascriptInterface
    public void handleAction(String key, String json) {
        handler.post(() -> {
            actionKey = key;
            DynamicLinkHandler.getInstance().dispatch(context, json, this);
        });
    }

    private void sendActionResult(String result) {
        sendActionResult(actionKey, result);
    }

    private void sendActionResult(String key, String result) {
        evaluateScript(buildCallbackScript(key, encodeResponse(result), false));
    }

    @Override
    public void onJsonResult(String json) {
        sendActionResult(json);
    }

    @Override
    public void onEvent(String key, String url) {
        sendActionResult(url);
    }

    /** Shares the link's text through the apps that can send it. */
    @Override
    public void onDynamicLink(String key, String url, String header, String caption, HashMap<String, Object> messageMap,
                              HashMap<String, Object> mailMap, HashMap<String, Object> chatMap) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, header);
        share.putExtra(Intent.EXTRA_TEXT, caption);
        context.startActivity(Intent.createChooser(share, header));
    }

    /** Asks the user to confirm; the answer goes to the page. */
    @Override
    public void onOptionsSet(String title, String url, String message, boolean yes, boolean no) {
        String key = actionKey;
        OnDotDialogUtils.showDialog(context, new DialogCallback() {
            @Override
            public void onPositiveClick() {
                sendActionResult(key, url);
            }
        }, title, message, yes ? context.getString(android.R.string.ok) : null,
                no ? context.getString(android.R.string.cancel) : null, null);
    }

    @Override
    public void onToggle(boolean userInput) {
        sendActionResult(String.valueOf(userInput));
    }

    /** Lets the user choose one of the values; the chosen value goes to the page. */
    @Override
    public void onChooserResult(String[] titles, String[] values, String header, String selectedValue, String url) {
        String key = actionKey;
        int selected = -1;
        for (int i = 0; values != null && i < values.length; i++) {
            if (values[i].equals(selectedValue)) {
                selected = i;
            }
        }
        new AlertDialog.Builder(context).setTitle(header).setSingleChoiceItems(titles, selected, (dialog, which) -> {
            dialog.dismiss();
            sendActionResult(key, values[which]);
        }).show();
    }

    /** The script that tells the page the function failed. */
    @Override
    public void onError(String message) {
        evaluateScript(message);
    }

    /** The script that hands the page the function's result (a picked date). */
    @Override
    public void onComplete(String message) {
        evaluateScript(message);
    }

    void evaluateScript(String script) {
        handler.post(() -> webView.evaluateJavascript(script, null));
    }

    String buildCallbackScript(String key, String result, boolean dialog) {
        return key + "(" + JSONObject.quote(result) + "," + dialog + ")";
    }

    String buildLocationScript(String response) {
        return buildCallbackScript(locationKey, response, false);
    }

    String encodeResponse(String response) {
        return DynamicLinkController.getInstance().encodeParam(response);
    }

    String buildErrorResponse(String message) {
        Map<String, Object> error = new HashMap<>();
        error.put(ERROR, message);
        return encodeResponse(new JSONObject(error).toString());
    }

    /**
     * @return 1 when the answer's link target is to be opened, 2 when it goes to the screen, 0 when the
     * answer only goes back to the page
     */
    int getResponseAction(Map<String, Object> response) {
        Object action = responseData(response).get(LINK_ACTION);
        if (action instanceof Number) {
            return ((Number) action).intValue();
        }
        return 0;
    }

    /** @return the name of the app setting holding the URL the answer leads to, or null */
    String getLinkTarget(Map<String, Object> response) {
        Object target = responseData(response).get(LINK_TARGET);
        return target != null ? target.toString() : null;
    }

    private static Map<String, Object> responseData(Map<String, Object> response) {
        Object records = response != null ? response.get(RESPONSE_DATA) : null;
        if (records instanceof List && !((List<?>) records).isEmpty() && ((List<?>) records).get(0) instanceof Map) {
            return (Map<String, Object>) ((List<?>) records).get(0);
        }
        return new HashMap<>();
    }

    /** Opens the URL in the app's web page screen. */
    void openUrl(Context context, String url) {
        Intent intent = DisplayWebPageActivity.createIntent(context, url, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the URL in the browser. */
    void launchUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Keeps an API answer of the page, so that a link can hand it to its page again. */
    void saveResponse(String key, String result) throws IOException {
        LinkDataStore.saveMessage(key, result);
    }

    /** Hands the data of the opened link to the page. */
    public void deliverLinkData(String data) {
        evaluateScript(buildCallbackScript(LINK_DATA_FUNCTION, encodeResponse(data), false));
    }

    /** Hands the parameters to post with the link's page to the page, which posts them. */
    public void submitPostParams(String params) {
        evaluateScript(buildCallbackScript(POST_PARAMS_FUNCTION, encodeResponse(params), false));
    }
}
