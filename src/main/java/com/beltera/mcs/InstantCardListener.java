/*
 * Callback contract for instant card info: a loaded result, a refreshed result, and two error
 * paths that each carry an error type and message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

public interface InstantCardListener {
    void onCardInfoLoaded(InstantCardInfoResponse cardInfoResponse);
    void onCardInfoRefreshed(InstantCardInfoResponse cardInfoResponse);
    void onCardInfoError(ErrorType errorType, String errorMessage);
    void onCardInfoFailed(ErrorType errorType, String errorMessage);
}
