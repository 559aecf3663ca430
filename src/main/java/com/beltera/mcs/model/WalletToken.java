/*
 * Immutable copy of a wallet token's details, taken either from a TapAndPay TokenInfo or from a
 * few values passed in directly. The getters only return what the constructor stored.
 */
package com.beltera.mcs.model;

import com.google.android.gms.tapandpay.issuer.TokenInfo;

public class WalletToken {
    private final String dpanLastFour;
    private final boolean isDefaultToken;
    private final String issuerTokenId;
    private final String issuerName;
    private final String fpanLastFour;
    /**
     * network, tokenServiceProvider and tokenState hold the int codes reported by TokenInfo; this
     * class stores them without interpreting them.
     */
    private final int network;
    private final int tokenServiceProvider;
    private final int tokenState;
    private final String portfolioName;

    /**
     * Reads each TokenInfo value once at construction, so the object afterwards does not depend on
     * the TokenInfo it came from.
     */
    public WalletToken(TokenInfo input)
    {
        issuerTokenId = input.getIssuerTokenId();
        issuerName = input.getIssuerName();
        fpanLastFour = input.getFpanLastFour();
        dpanLastFour = input.getDpanLastFour();
        tokenServiceProvider = input.getTokenServiceProvider();
        network = input.getNetwork();
        tokenState = input.getTokenState();
        isDefaultToken = input.isDefaultToken();
        portfolioName = input.getPortfolioName();
    }

    /**
     * For callers without a TokenInfo: issuerName, fpanLastFour and portfolioName stay null and
     * network is 0, so code reading those getters must handle these values.
     */
    public WalletToken(String issuerTokenId, String dpanLastFour, int tokenServiceProvider, int tokenState, boolean isDefaultToken) {
        this.issuerTokenId = issuerTokenId;
        this.issuerName = null;
        this.fpanLastFour = null;
        this.dpanLastFour = dpanLastFour;
        this.tokenServiceProvider = tokenServiceProvider;
        this.network = 0;
        this.tokenState = tokenState;
        this.isDefaultToken = isDefaultToken;
        this.portfolioName = null;
    }

    public String getDpanLastFour() {
        return dpanLastFour;
    }

    public boolean isDefaultToken() {
        return isDefaultToken;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    public int getNetwork() {
        return network;
    }

    public int getTokenServiceProvider() {
        return tokenServiceProvider;
    }

    public int getTokenState() {
        return tokenState;
    }

    public String getPortfolioName() {
        return portfolioName;
    }

}
