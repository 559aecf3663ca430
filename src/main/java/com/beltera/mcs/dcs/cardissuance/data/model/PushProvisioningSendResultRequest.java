/*
 * Request model with setters only. A caller fills in the wallet provisioning outcome field by
 * field before the object is sent, and any field left unset stays null.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Body of the request that reports the outcome of adding the card to a digital wallet.
 */
public class PushProvisioningSendResultRequest {
    private String resultCode;
    private String results;
    private String userWalletId;
    private String walletType;
    /**
     * Stored exactly as given; the class neither validates nor alters the token.
     */
    private String provisioningToken;
    private String paymentNetworkType;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public void setUserWalletId(String userWalletId) {
        this.userWalletId = userWalletId;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public void setProvisioningToken(String provisioningToken) {
        this.provisioningToken = provisioningToken;
    }

    public void setPaymentNetworkType(String paymentNetworkType) {
        this.paymentNetworkType = paymentNetworkType;
    }
}
