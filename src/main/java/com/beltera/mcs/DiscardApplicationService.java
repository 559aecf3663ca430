/*
 * Submits a form through the CardIssuanceApi instance for the context, using only the static
 * parameters built from that context. The outcome goes to the caller's BaseDcsCallback: a response
 * is cast to BaseDcsResponse and passed to onBaseResponse, and an error is passed to onFailure
 * with its type and message.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DiscardApplicationInteractor$ParseException;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

public class DiscardApplicationService {

    public void discardApplication(Context context, BaseDcsCallback callback) {

        try {
            CardIssuanceApi cardIssuanceApi = CardIssuanceApi.getInstance(context);
            cardIssuanceApi.submitForm(RequestParams.buildStaticParams(context),
                    new DcsResponseCallback2() {

                        @Override
                        public void onResponse(Object response) {
                            try {
                                // The cast requires the API to deliver a BaseDcsResponse to this
                                // callback. Any other object type throws ClassCastException at
                                // this line.
                                BaseDcsResponse baseDcsResponse = (BaseDcsResponse) response;
                                callback.onBaseResponse(baseDcsResponse);
                            } catch (DiscardApplicationInteractor$ParseException ignored) {

                            }
                        }

                        @Override
                        public void onError(ErrorType errorType, String errorMessage) {
                            // Error type and message are passed through unchanged, so the caller
                            // decides how to present them.
                            try {
                                callback.onFailure(errorType, errorMessage);
                            } catch (DiscardApplicationInteractor$ParseException ignored) {
                            }
                        }
                    });
        } catch (DiscardApplicationInteractor$ParseException ignored) {

        }
    }
}
