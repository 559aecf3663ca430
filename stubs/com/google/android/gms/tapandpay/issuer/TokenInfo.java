// Stand-in for com.google.android.gms.tapandpay.issuer.TokenInfo of Google Play services TapAndPay
// (play-services-tapandpay, not served by the registry): one token of the wallet. Only the getters
// this project calls; the stand-in wallet (TapAndPayClient) lists no tokens.
package com.google.android.gms.tapandpay.issuer;

public final class TokenInfo {
    private String issuerTokenId;
    private String issuerName;
    private String fpanLastFour;
    private String dpanLastFour;
    private int tokenServiceProvider;
    private int network;
    private int tokenState;
    private boolean isDefaultToken;
    private String portfolioName;

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    public String getDpanLastFour() {
        return dpanLastFour;
    }

    public int getTokenServiceProvider() {
        return tokenServiceProvider;
    }

    public int getNetwork() {
        return network;
    }

    public int getTokenState() {
        return tokenState;
    }

    public boolean isDefaultToken() {
        return isDefaultToken;
    }

    public String getPortfolioName() {
        return portfolioName;
    }
}
