package com.beltera.mcs;

import com.beltera.mcs.model.WalletToken;

import java.util.List;

/**
 * Receives the wallet tokens found by WalletTokenManager, or the error that stopped the lookup.
 */
public interface TokenListCallback {
    void onTokenList(boolean success, Exception error, List<WalletToken> tokens);
}
