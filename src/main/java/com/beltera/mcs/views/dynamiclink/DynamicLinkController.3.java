package com.beltera.mcs.views.dynamiclink;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.DynamicLinkCallback;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.AppLog;
import com.beltera.mcs.database.DynamicLinksPageStructureProvider;
import com.beltera.mcs.database.DynamicLinksProvider;
import com.beltera.mcs.CardRegistry;
import com.beltera.mcs.DynamicLinkSyncTask;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DynamicLinkController {

    private static final String logTag;

    private MessageSender messageSender;

    private String currentUrl;

    private Map<String, String> requestParams;

    private DynamicLink dynamicLink;

    private DynamicLinkCallback callback;

    private DynamicLinkCallback pageCallback;

    private DynamicLinkCallback statusCallback;

    private boolean ready = false;

    private String appToken = "";

    private String lastTitle = "";

    boolean linksReceived = false;

    private void handleLinkResponse(String response) {
        StringBuilder builder = new StringBuilder();
        AppLog.log(builder.append(StringDecoder2.decode(93, "")).append(response).toString());
        if (response != null) {
            if (getInstance().isSuccessResponse(response)) {
                linksReceived = true;
                scheduleEvaluation();
            } else if (isFailureResponse(response)) {
                clearLinks();
            }
        } else {
            clearLinks();
        }
    }

    private Context getContext() {
        return MCSApplicationInstance.getAppContext();
    }

    private void openLink(String dynamicLink, String requestParams, String error) {
        try {
            loadLink(false, error, dynamicLink, requestParams, null);
        } catch (DynamicLinkManager$ParseException e) {

        }
    }

    public synchronized void fetchLink(String sourceUrl, String languageCode, DynamicLinkCallback callback) {
        AppLog.log(StringDecoder.decode("", 33));

        StringBuilder builder = new StringBuilder();

        builder.append(StringDecoder.decode("", 4));
        builder.append(sourceUrl);
        builder.append(StringDecoder.decode("", 127));
        builder.append(languageCode);
        builder.append(StringDecoder.decode("", 4));
        builder.append("");
        builder.append(StringDecoder.decode("", 160));
        builder.append(Locale.getDefault().getLanguage());
        builder.append(StringDecoder.decode("", 199));

        String dynamicLinksUrl = builder.toString();

        postLinkAction(dynamicLinksUrl, sourceUrl, languageCode, callback);
    }

    public String readAsset(Context context) {
        InputStream is = null;
        String jsonStr;
        try {
            AssetManager assets = context.getAssets();
            is = assets.open(StringDecoder.decode("", 63));
            int size = is.available();
            byte[] buffer = new byte[size];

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

    private String loadAppToken() {

        if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().getConfiguration() != null) {
            appToken = DeploymentConfigHolder.getInstance().getConfiguration().getAppToken();

        }
        return appToken;
    }

    public void storeLink(String response) {

        if (getInstance().isSuccessResponse(response)) {
            Map params = getInstance().parseLinkParams(response);

            ArrayList linkList = (ArrayList) ((Map) params.get(StringDecoder.decode("", 11)))
                    .get(StringDecoder.decode("", 3111));

            if (linkList == null) {
                return;
            }

            HashMap link = (HashMap) linkList.get(0);

            Gson gson = new Gson();
            String jsonText = gson.toJson(link);

            Context context = getContext();
            SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("", -24), 0);
            prefs.edit().putString(StringDecoder.decode("", 1275), jsonText).apply();
        }
    }

    private void clearLinks() {
        try {
            getContext().getContentResolver().delete(DynamicLinksProvider.CONTENT_URI, null, null);
            getContext().getContentResolver().delete(DynamicLinksPageStructureProvider.CONTENT_URI, null, null);
        } catch (Exception ignored) {

        }

    }

    private void executeRequest(String url, String paramString, String contentLocaleCode, DynamicLinkCallback callback) {

        StringBuilder sb = new StringBuilder();

        sb.append(StringDecoder.decode("", 4));
        sb.append(paramString);
        AppLog.log(sb.toString());

        DynamicLinkSyncTask task = new DynamicLinkSyncTask(url, paramString, contentLocaleCode, callback);

        task.execute(getContext());
    }

    public synchronized void requestLink(String paramString, String permanentLang, DynamicLinkCallback callback) {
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

        this.callback = callback;

        postLinkAction(dynamicLinksUrl, paramString, permanentLang, callback);
    }

}
