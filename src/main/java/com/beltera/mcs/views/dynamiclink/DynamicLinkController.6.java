package com.beltera.mcs.views.dynamiclink;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import com.google.firebase.messaging.k0_2;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.DynamicLinksProvider;
import com.beltera.mcs.utils.OnDotAppUtils;
import java.util.ArrayList;
import java.util.List;

public class DynamicLinkController {

    private String appToken = "";
    private k0_2 remoteMessage;
    private MessageSender helper;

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
                    String linkOrder = linkOrderStr.isEmpty() ? "" : cLinks.getString(cLinks.getColumnIndex(StringDecoder2.decodeString(689, "")));
                    dynamicLink.setLinkOrder(linkOrder);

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

                dynamicLinks.add(dynamicLink);
            }

            if (!cLinks.isClosed()) {
                cLinks.close();
            }
        }

        return dynamicLinks;
    }

    private String getAppInfo(){
        String appInfo = "";
        try {
            appInfo = OnDotAppUtils.getAppInfo(getContext());
        } catch (DynamicLinkManager$ParseException e) {
            appInfo = null;
        }

        return appInfo;
    }
}
