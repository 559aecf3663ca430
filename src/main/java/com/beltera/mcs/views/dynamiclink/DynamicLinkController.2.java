package com.beltera.mcs.views.dynamiclink;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.messaging.k0_2;
import com.google.gson.Gson;
import com.beltera.mcs.AppLog;
import com.beltera.mcs.ActivateCardOverlay;
import com.beltera.mcs.CustomWebView;
import com.beltera.mcs.DynamicLinkBannerView;
import com.beltera.mcs.DynamicLinkListener;
import com.beltera.mcs.DynamicLinkRowView;
import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.LinkCallback;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.DynamicLinksProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;

public class DynamicLinkController {

    private static final String logTag;

    private static DynamicLinkController instance;

    private Map<String, String> params;
    private Object linkSource;
    private String lastAction = null;

    private MessageSender appSettings;
    private LinkCallback activeCallback;
    private k0_2 remoteMessage;
    private DynamicLinkListener javaScriptHost;

    private DynamicLink currentLink;
    private boolean dialogShown = false;
    private boolean hasPendingParams = false;
    private LinkCallback callback;
    private LinkCallback onSuccessCallback;
    private String currentUrl;
    private String savedLinkUrl = "";
    private String savedLinkType = "";
    boolean linkOpened = false;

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
            this.activeCallback = callback;
        }
        sendLinkRequest(url, appId, targetUrl, callback);
    }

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
            this.callback = callback;
            sendLinkRequest(requestUrl, appId, queueName, callback);
        }
    }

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

    public k0_2 getRemoteMessage() {
        return remoteMessage;
    }

    public void setJavaScriptHost(DynamicLinkListener javaScriptInterface) {
        try {
            javaScriptHost = javaScriptInterface;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    public void executeLinkAction(DynamicLink currentLink) {
        if (!TextUtils.isEmpty(getLinkData()) && currentLink != null) {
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
                    ((CustomWebView) getMainWebView()).getJavaScriptInterface().deliverLinkData(getLinkData());
                }
            }
        }
    }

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
                ArrayList data = (ArrayList) JsonUtils.toList(new JSONArray(json));
                Map actionInfo;
                if (data != null && !data.isEmpty()) {
                    actionInfo = (Map) data.get(0);
                } else {
                    actionInfo = null;
                }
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
                Log.d(logTag, e.getMessage());
            }
            updateLinkRecord(messageType, notificationId, recordId, launchCount, rowLabel,
                    statusLabel, appLabel, bannerText, pageText);
        }
    }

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
            target.hasPendingParams = false;
            params.clear();
        } else if (getRemoteMessage() != null) {
            json = new Gson().toJson(getRemoteMessage().m());
        } else {
            json = "";
        }
        return !TextUtils.isEmpty(json) ? encodeParam(json) : json;
    }

    public void setLinkData(DynamicLink link, Object payload) {
        try {
            currentLink = link;
            linkSource = payload;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    public void setEnabled(boolean linkDialogEnabled) {
        try {
            dialogShown = linkDialogEnabled;
            if (linkDialogEnabled && hasPendingParams) {
                getInstance().scheduleLinkNotice(getContext());
            }
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    private void updateLinkRecord(String messageType, String notificationId, String recordId, String launchCount,
                                  String rowLabel, String statusLabel, String appLabel, String bannerText, String pageText) {
        if (getPayload() != null) {
            if (getPayload() instanceof DynamicLinkRowView) {
                ((DynamicLinkRowView) getPayload()).bindLabels(rowLabel, statusLabel, appLabel, bannerText, pageText);
            } else if (getPayload() instanceof DynamicLinkBannerView) {
                ((DynamicLinkBannerView) getPayload()).setTexts(rowLabel, appLabel, bannerText);
            } else if (getPayload() instanceof ActivateCardOverlay) {
                ((ActivateCardOverlay) getPayload()).showMessage(rowLabel);
            }
        }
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
            selection = StringDecoder.decodeString(selection, dividend / divisor);
        } else {
            flagText = numberText;
        }
        if (Integer.parseInt(flagText) != 0) {
            selection = null;
        } else {
            context = getContext();
        }
        context.getContentResolver().update(DynamicLinksProvider.CONTENT_URI, values, selection, new String[]{launchCount, recordId, notificationId, messageType});
    }

    private void evaluateLinkScript(String script, String linkUrl, String linkUrlType) {
        try {
            final DynamicLinkController self = this;
            getCachedWebView().evaluateJavascript(script, result -> {
                self.openLink(linkUrl, linkUrlType, result);
            });
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

}
