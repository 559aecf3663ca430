package com.beltera.mcs.model.pushprovisioning;

/**
 * The server's answer to a push-provisioning request: the encoded part meant for the wallet SDK.
 */
public class WalletResponse {

    private String forWalletSdk;

    public String getForWalletSdk() {
        return forWalletSdk;
    }
}
