package com.beltera.mcs.push.model;

/**
 * A push message about a denied transaction: the subscriber and transaction it concerns, the
 * merchant, and whether the user's answer is sent with the device location.
 */
public class DeniedTransactionAlertModel extends PushNotificationModel {

    private String sid;
    private String tid;
    private String category;
    private String merchantClass;
    private String merchantClassId;
    private String cardReferenceId;
    private boolean sendLocation;

    public String getSid() {
        return sid;
    }

    public String getTid() {
        return tid;
    }

    public String getCategory() {
        return category;
    }

    public String getMerchantClass() {
        return merchantClass;
    }

    public String getMerchantClassId() {
        return merchantClassId;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public boolean getSendLocation() {
        return sendLocation;
    }
}
