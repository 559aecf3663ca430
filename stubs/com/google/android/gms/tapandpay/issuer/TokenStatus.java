// Stand-in for com.google.android.gms.tapandpay.issuer.TokenStatus of Google Play services TapAndPay
// (play-services-tapandpay, not served by the registry): state of one wallet token. Only the getters
// this project calls; the stand-in wallet (TapAndPayClient) reports no token status.
package com.google.android.gms.tapandpay.issuer;

public final class TokenStatus {
    private int tokenState;
    private boolean isSelected;

    public int getTokenState() {
        return tokenState;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
