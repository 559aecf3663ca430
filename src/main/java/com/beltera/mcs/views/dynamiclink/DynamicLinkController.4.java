package com.beltera.mcs.views.dynamiclink;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import com.beltera.mcs.AppLog;
import com.beltera.mcs.LinkCallback;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.database.DynamicLinksProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicLinkController {

    private static final String logTag = DynamicLinkController.class.getSimpleName();

    private MessageSender md;

    private boolean hasPendingParams = false;

    private String appToken = "",
            lastTitle = "";

    private Map<String, String> params;

    private DynamicLink currentLink;

    private LinkCallback callback;

    private LinkCallback onSuccessCallback;
    private LinkCallback onErrorCallback;

    private LinkCallback activeCallback;

    private LinkCallback fallbackListener;

    private String currentUrl2 = null;

    public void setCurrentUrl2(String currentUrl2) {
        try {
            AppLog.log(new StringBuilder().append(StringDecoder.decodeString
                    ("", 51)).append(currentUrl2).toString());
            this.currentUrl2 = currentUrl2;
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    private String currentUrl;

    boolean ready = false;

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

                link.setIconBrandable(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 38)))));

                link.setTitleBarButtonLabel(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1683))));
                link.setShowTitleBar(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 123)))));
                link.setTitleBarText(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 72))));
                if (cursor.getBlob(cursor.getColumnIndex(StringDecoder.decodeString("", 6))) != null) {
                    link.setPostParams(cursor.getBlob(cursor.getColumnIndex(StringDecoder.decodeString("", 21))));
                }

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
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return links;
    }

    private String getProductVersion() {
        try {
            return getContext().getString(R.string.app_product_version);
        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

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

    private void postLinkAction(String url, String type, String result, LinkCallback listener) {
        if (ready) {
            createMainHandler().postDelayed(() -> evaluateLinkScript(url, type, result), 0L);
        }
    }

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

            if (isSuccessResponse(url)) {

                executeRequest(url, type, target, activeListener);
            } else {
                Log.d(logTag, StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : 24));
            }
        } catch (DynamicLinkManager$ParseException e) {
        }
    }

    private String getDynamicLinkVersion() {
        try {
            return MCSApplicationInstance.getAppContext().getResources().getString(R.string.app_dynamic_link_version);
        } catch (DynamicLinkManager$ParseException e) {
            return null;
        }
    }

    public String normalizeUrl(String linkUrl) {
        String url = linkUrl.replace("", StringDecoder.decodeString("", 3));
        return url.contains(StringDecoder.decodeString("", -49))
                ? url.replace(StringDecoder.decodeString("", 1517), StringDecoder.decodeString("", 50))
                : url;
    }
}
