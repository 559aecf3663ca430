package com.beltera.mcs.views.dynamiclink;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.k0_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.LinkCallback;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.database.TransactionDetailDataProvider;
import com.beltera.mcs.NotificationUtils;
import com.beltera.mcs.JsonParser2;
import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.AppSettingsActivity;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.MessagesActivity;
import com.beltera.mcs.views.TransactionDetailActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DynamicLinkController {
    private static final String logTag;
    private LinkCallback callback;
    private MessageSender appSettings;
    private String currentUrl;
    private LinkCallback activeCallback;
    private k0_2 remoteMessage;
    private Map<String, String> params;
    private boolean processing = false;
    private String appToken = "";

    @SuppressLint("Range")
    public String queryLinkColumn(String linkId) {
        String link = null;
        ContentResolver resolver = getContext().getContentResolver();
        Uri uri = TransactionDetailDataProvider.CONTENT_URI;
        String selection = StringDecoder2.decodeString(371, "");
        String[] selectionArgs = new String[2];
        selectionArgs[0] = linkId;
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
        map = gson.fromJson(settingsJson, type);
        if (map != null && map.containsKey(key)) {
            return map.get(key);
        } else {
            return key;
        }
    }

    public Map<String, Object> parseLinkParams(String linkParamsJson) {
        if (linkParamsJson != null && !linkParamsJson.equals(StringDecoder.decodeString("", 78))) {
            try {
                Map<String, Object> linkParams = JsonParser2.parseJsonToMap(linkParamsJson);
                return linkParams;
            } catch (IOException ex) {
                Log.d(logTag, ex.getMessage());
            }
        }
        return null;
    }

    public Map<String, PageReference> loadPageReferences(Context context) {
        Map<String, PageReference> pageReferenceMap = new HashMap<>();
        String json = readAsset(context);
        ObjectMapper mapper = new ObjectMapper();
        PageReference[] pageReferences = null;
        try {
            pageReferences = mapper.readValue(json, PageReference[].class);
            for (PageReference reference : pageReferences) {
                pageReferenceMap.put(reference.getPageReferenceId(), reference);
            }
        } catch (IOException e) {
            Log.e(logTag, StringDecoder.decodeString("", 110), e);
        }
        return pageReferenceMap;
    }

    public boolean handleDeepLink(Context context, ContactPresenterView presenterView, String linkID, Map<String, Object> extraParams, boolean masterPassActivity) {
        String uri = null;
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
                                return false;
                            }
                        }
                    }
                } else {
                    Intent intent;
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
}
