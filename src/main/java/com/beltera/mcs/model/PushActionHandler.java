/*
 * Keeps the details of the push notification action being handled in one lazily created shared
 * object, so separate parts of the app read and write the same state. Callers fill the fields
 * through the setters. sendBroadCast then copies the notification id, operation id, location flag,
 * payload and category into an Intent and broadcasts it. resetValues returns most fields to empty
 * values, while newNotificationDataForUpdate is cleared only by its own reset method.
 */
package com.beltera.mcs.model;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.StringDecoder;

public class PushActionHandler {

    private String actionOpId;
    /**
     * Set to -1 by resetValues to mean no notification; before any reset it holds 0, the int
     * default.
     */
    private int notificationId;
    private boolean sendLocation;
    private DeniedTransactionAlertModel payLoadData;
    private String pushDataString;
    private String category;
    private String buttonId;
    /**
     * Kept apart from the other action fields: resetValues leaves it untouched, so only
     * resetNewNotificationDataForUpdate or the setter changes it.
     */
    private String newNotificationDataForUpdate;
    private static PushActionHandler sInstance = null;

    public String getActionOpId() {
        return actionOpId;
    }

    public void setActionOpId(String actionOpId) {
        this.actionOpId = actionOpId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public boolean isSendLocation() {
        return sendLocation;
    }

    public void setSendLocation(boolean sendLocation) {
        this.sendLocation = sendLocation;
    }

    public DeniedTransactionAlertModel getPayLoadData() {
        return payLoadData;
    }

    public void setPayLoadData(DeniedTransactionAlertModel payLoadData) {
        this.payLoadData = payLoadData;
    }

    public String getPushDataString() {
        return pushDataString;
    }

    public void setPushDataString(String pushDataString) {
        this.pushDataString = pushDataString;
    }

    public String getNewNotificationDataForUpdate() {
        return newNotificationDataForUpdate;
    }

    public void setNewNotificationDataForUpdate(String newNotificationDataForUpdate) {
        this.newNotificationDataForUpdate = newNotificationDataForUpdate;
    }

    public void resetNewNotificationDataForUpdate() {
        this.newNotificationDataForUpdate = null;
    }

    private boolean isNavigatingViaPush = false;
    private boolean isActionNotification = false;


    public boolean isNavigatingViaPush() {
        return isNavigatingViaPush;
    }

    public void setNavigatingViaPush(boolean navigatingViaPush) {
        isNavigatingViaPush = navigatingViaPush;
    }

    public boolean isActionNotification() {
        return isActionNotification;
    }

    public void setActionNotification(boolean actionNotification) {
        isActionNotification = actionNotification;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares and changes one set of fields.
     */
    public static PushActionHandler getSharedInstance() {
        if (sInstance == null) {
            sInstance = new PushActionHandler();
        }
        return sInstance;
    }


    /**
     * Sends whatever the fields hold at call time, so the setters must run first; buttonId,
     * pushDataString and newNotificationDataForUpdate are not put in the Intent.
     */
    public void sendBroadCast(Context context) {
        Intent intent = new Intent(StringDecoder.decodeString("", 21));
        if (Integer.parseInt("") == 0) {
            intent.addCategory(context.getPackageName());
        }
        intent.putExtra(StringDecoder.decodeString("", 63), notificationId);
        intent.putExtra(StringDecoder.decodeString("", 4), actionOpId);
        intent.putExtra(StringDecoder.decodeString("", 837), sendLocation);
        intent.putExtra(StringDecoder.decodeString("", 1007), payLoadData);
        intent.putExtra(StringDecoder.decodeString("", 58), category);
        if (Integer.parseInt("") == 0) {
            intent.setPackage(context.getPackageName());
        }
        // Only receivers holding the app's own permission get this broadcast
        context.sendBroadcast(intent, context.getPackageName() + StringDecoder.decodeString("", 141));
    }

    /**
     * Puts every field that sendBroadCast sends back to null, false or -1, so a later broadcast
     * made without new setter calls carries no earlier action.
     */
    public void resetValues() {
        isNavigatingViaPush = false;
        notificationId = -1;
        actionOpId = null;
        sendLocation = false;
        payLoadData = null;
        category = null;
        buttonId = null;
        pushDataString = null;
        isActionNotification = false;
    }


}
