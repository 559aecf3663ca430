package com.beltera.mcs.views.dynamiclink;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.messaging.k0_2;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.LinkCallback;
import com.beltera.mcs.RequestManager;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.TaskDispatcher;
import com.beltera.mcs.ConnectorCallback;
import com.beltera.mcs.ApiRequestManager;
import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.CapabilityUtils;
import com.beltera.mcs.MessageHelper;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.DynamicLinkListener2;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.FallbackCallback;
import com.beltera.mcs.WalletTokenManager;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DynamicLinkController {
    private static final String logTag = DynamicLinkController.class.getSimpleName();
    
    private LinkCallback callback;
    private DynamicLink currentLink;
    private String currentUrl;
    private Map<String, String> params;
    private k0_2 remoteMessage;
    private RequestManager appSettings;
    private LinkCallback activeCallback;
    private boolean hasPendingParams = false;
    private String appToken = "";
    private String lastTitle = "";
    private boolean dialogShown = false;

    public DynamicLink findMatchingLink(List<DynamicLink> list) {
        for (DynamicLink candidate : list) {
            if (candidate.getLinkType().equals(StringDecoder2.decodeString(82, "")) && candidate.getLinkDisplayKey().equalsIgnoreCase(StringDecoder2.decodeString(21, ""))) {
                return candidate;
            }
        }
        return null;
    }

    private void launchIntent(Context context, String target, Intent intent, ContactPresenterView presenter, boolean newTask) {
        try {
            if (newTask) {
                intent.putExtra(StringDecoder2.decodeString(185, ""), 500);
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                if (target.equalsIgnoreCase(StringDecoder2.decodeString(3, "")) && !OnDotAppUtils.isLoggedIn()) {
                    intent.putExtra(StringDecoder2.decodeString(97, ""), true);
                }
                MCSApplicationInstance.getCurrentContext().startActivity(intent);
            } else {
                intent.addFlags(603979776);
                intent.putExtra(StringDecoder2.decodeString(1813, ""), true);
                context.startActivity(intent);
                presenter.setLinkHandled(true);
            }
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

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

        String endpoint = new StringBuilder().append(baseUrl).append(StringDecoder.decodeString("", 56)).append(triggerEvent).toString();

        ApiRequestManager.getInstance().sendRequest(context, params, endpoint, triggerEvent, StringDecoder.decodeString("", 153), new ConnectorCallback() {
            @Override
            public void onSuccess(Map<String, Object> requestBody, Map<String, Object> jsonMap) {
                if (link.getPageReferenceId().equalsIgnoreCase(StringDecoder.decodeString("", 20))) {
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

    public String extractStringValue(Map<String, Object> sourceMap) {
        String result = "";
        String key = StringDecoder.decodeString("", -33);
        String valueKey = StringDecoder.decodeString("", 301);

        if (hasNonNullEntry(sourceMap, key)) {
            result = sourceMap.get(valueKey).toString();
        }
        return result;
    }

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

    public void executeApiCall(Context context, DynamicLink link, DynamicLinkActionAPICall apiCall, DynamicLinkListener2 listener) {
        Map params = new HashMap();

        if (apiCall != null) {
            if (apiCall.getPostParams() != null) {
                String postParamsStr = new String(apiCall.getPostParams());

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

                OkHttpClient client = MessageHelper.getClient();

                HttpUrl parsedUrl = HttpUrl.parse(localURL);

                if (parsedUrl != null) {
                    HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();

                    if (params != null && params.size() > 0) {
                        Iterator iterator = params.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> paramEntry = (Map.Entry<String, Object>) iterator.next();
                            urlBuilder.addQueryParameter(paramEntry.getKey(), paramEntry.getValue().toString());
                        }
                    }

                    HttpUrl finalUrl = urlBuilder.build();

                    Request request = new Request.Builder().url(finalUrl.toString()).build();

                    Call call = client.newCall(request);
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
                notifyLinkResult(listener, link);
            }
        }
    }

    private void reportLinkUsage(Context context, ContactPresenterView presenter, String linkCard) {
        if (this.appSettings == null) {
            this.appSettings = RequestManager.getInstance();
        }
        Log.d(logTag, new StringBuilder().append(StringDecoder2.decodeString(58, "")).append(linkCard).append(StringDecoder2.decodeString(5, "")).append(context).toString());
        if (PreferenceListStore.getInstance(context).getBoolean(StringDecoder2.decodeString(4, "")) && WalletTokenManager.isAvailable(context)) {
            Map attributes = new HashMap();
            attributes.put(StringDecoder2.decodeString(148, ""), CapabilityUtils.buildCapabilities(getContext()));
            List cardIds = new ArrayList();
            cardIds.add(new BigInteger(linkCard));
            attributes.put(StringDecoder2.decodeString(3, ""), cardIds);
            this.appSettings.requestCardDetails("", context, new CardLookupCallback(presenter, linkCard, context), attributes);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgress((Activity) context);
            }
        }
    }

    public void notifyLinkResult(DynamicLinkListener2 listener, DynamicLink link) {
        if (listener != null) {
            listener.onLinkResult(link);
        }
    }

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

    public boolean handleLink(Context context, ContactPresenterView presenter, String url, Map<String, Object> params, boolean backPressed) {
        FallbackCallback callback = createFallbackCallback(context);

        DynamicLink link = currentLink;

        if (backPressed && link == null) {
            presenter.setLinkHandled(true);
            return true;
        }

        if (link == null && !TextUtils.isEmpty(url) && params != null) {
            return getInstance().handleDeepLink(MCSApplicationInstance.getAppContext(), presenter, url, params, false);
        }

        DynamicLinkAction action = link.getPostAction();

        if (getInstance().hasShowDialog(action)) {
            String title = action.getDynamicLinkShowDialog().getActionTitle();
            if (TextUtils.isEmpty(title)) {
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
            OnDotDialogUtils.showDialog(context, new DynamicLinkTask(this, context, presenter, callback, link, url, params, backPressed), title, message, positiveLabel, negativeLabel, null);
            return true;
        }

        return processLink(context, presenter, callback, link, url, params, backPressed);

    }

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

    private void onLinkResolved(Context context, FallbackCallback callback, ContactPresenterView presenter, DynamicLink link, String url, Map params, boolean backPressed, DynamicLink updatedLink) {
        try {
            completeLinkAction(context, callback, presenter, link, url, params, backPressed);
        } catch (DynamicLinkManager$ParseException e) {
        }

    }

}
