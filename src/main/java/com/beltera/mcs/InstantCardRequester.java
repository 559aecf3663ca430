/*
 * Adapts CardIssuanceApi's generic response callback to an InstantCardListener for two requests,
 * one for instant card info and one for instant card details. Each request sends the given
 * headers. An error goes to the listener's failure method, and a response is cast to
 * InstantCardInfoResponse and passed on through handleCardInfo. Exceptions of the caught type,
 * thrown while calling the API or the listener, are swallowed, so the caller never hears of them.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.InstantIssuanceInteractor$Exception;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

import java.util.Map;

public class InstantCardRequester {

    /**
     * The result arrives later through onCardInfoLoaded, or through onCardInfoFailed with the
     * error type and message.
     */
    public void requestInstantCard(Context context, Map<String, String> headers, final InstantCardListener callback) {
        try {
            CardIssuanceApi.getInstance(context).getInstantCardInfo(headers, new DcsResponseCallback2() {
                @Override
                public void onError(ErrorType errorType, String error) {
                    try {
                        callback.onCardInfoFailed(errorType, error);
                    }catch (InstantIssuanceInteractor$Exception e){}
                }

                public void handleCardInfo(InstantCardInfoResponse response) {
                    try {
                        callback.onCardInfoLoaded(response);
                    }catch (InstantIssuanceInteractor$Exception e){}
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        // The cast assumes the API always returns an InstantCardInfoResponse for
                        // this call.
                        handleCardInfo((InstantCardInfoResponse) response);
                    }catch (InstantIssuanceInteractor$Exception e){}
                }
            });
        }catch (InstantIssuanceInteractor$Exception e){}
    }

    /**
     * Same flow as requestInstantCard, but it calls the details endpoint and reports through
     * onCardInfoRefreshed or onCardInfoError.
     */
    public void requestInstantCardInfo(Context context, Map<String, String> headers, final InstantCardListener callback) {
        try {
            CardIssuanceApi.getInstance(context).getInstantCardDetails(headers, new DcsResponseCallback2() {
                @Override
                public void onError(ErrorType errorType, String error) {
                    try {
                        callback.onCardInfoError(errorType, error);
                    }catch (InstantIssuanceInteractor$Exception e){}
                }

                public void handleCardInfo(InstantCardInfoResponse response) {
                    try {
                        callback.onCardInfoRefreshed(response);
                    }catch (InstantIssuanceInteractor$Exception e){}
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        handleCardInfo((InstantCardInfoResponse) response);
                    }catch (InstantIssuanceInteractor$Exception e){}
                }
            });
        }catch (InstantIssuanceInteractor$Exception e){}
    }
}
