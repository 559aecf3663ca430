package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;

/**
 * Receives the parsed answer of a card-issuance request, or why it failed.
 */
public interface DcsResponseCallback2<T> {
    void onResponse(T response);

    void onError(ErrorType errorType, String message);
}
