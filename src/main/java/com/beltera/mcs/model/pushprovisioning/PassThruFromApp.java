package com.beltera.mcs.model.pushprovisioning;

/**
 * The pass-through data of a push-provisioning request: the wallet provider, the encoded wallet and the encoded card.
 */
public class PassThruFromApp {

    private String walletProvider;
    private String walletData;
    private String cardData;

    public PassThruFromApp(String walletProvider, String walletData, String cardData) {
        this.walletProvider = walletProvider;
        this.walletData = walletData;
        this.cardData = cardData;
    }

    public String getWalletProvider() {
        return walletProvider;
    }

    public String getWalletData() {
        return walletData;
    }

    public String getCardData() {
        return cardData;
    }
}
