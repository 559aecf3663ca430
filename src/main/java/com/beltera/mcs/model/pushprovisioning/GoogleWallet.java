package com.beltera.mcs.model.pushprovisioning;

/**
 * The wallet the card is pushed into: its user and the app instance that asks (sent as JSON).
 */
public class GoogleWallet {

    private String userId;
    private String appInstanceId;

    public GoogleWallet(String userId, String appInstanceId) {
        this.userId = userId;
        this.appInstanceId = appInstanceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }
}
