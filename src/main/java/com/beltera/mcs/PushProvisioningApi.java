/*
 * Sends a push provisioning result and fetches a card reference id through the shared
 * CardIssuanceApi instance. Each method wraps its caller's target in an anonymous
 * DcsResponseCallback2. A response goes to onResponse, which calls onSuccess, which forwards it.
 * An error goes to onError, which forwards the error type and message unchanged. Every forwarding
 * step, and the outer request call, catches and drops the same exception type, so such a failure
 * never reaches the caller. The class keeps no state between calls.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.PushProvisioningInteractor$NullPointerException;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.PushProvisioningSendResultRequest;

public class PushProvisioningApi {
    public PushProvisioningApi() {

    }
    public void sendPushProvisioningResult(final Context context, final PushProvisioningSendResultRequest request, final DcsResponseCallback callback) {
        try {
            // The variable is declared with the raw type, while the anonymous class is typed to
            // DcsResponse so that onResponse receives that model.
            DcsResponseCallback2 dcsResponseCallback2 = new DcsResponseCallback2<DcsResponse>() {
                @Override
                public void onResponse(DcsResponse object) {
                    try {
                        onSuccess(object);
                    } catch (PushProvisioningInteractor$NullPointerException ignored) {

                    }
                }

                // onSuccess carries no override, so in this class it is reached only through
                // onResponse.
                public void onSuccess(DcsResponse response) {
                    try {
                        callback.onSuccess(response);
                    } catch (PushProvisioningInteractor$NullPointerException ignored) {

                    }
                }

                @Override
                public void onError(ErrorType error, String message) {
                    try {
                        callback.onFailure(error, message);
                    } catch (PushProvisioningInteractor$NullPointerException ignored) {

                    }
                }
            };
            // The result is delivered asynchronously or synchronously depending on
            // CardIssuanceApi. The captured callback is final so the anonymous class can use it.
            CardIssuanceApi.getInstance(context).pushProvisioningSendResult(request, dcsResponseCallback2);
        } catch (PushProvisioningInteractor$NullPointerException ignored) {

        }
    }

    /**
     * The outcome goes to the presenter rather than a callback: either onCardReferenceIdReceived
     * with the response, or showError.
     */
    public void fetchCardRefId(Context context, String transactionReferenceId, final PushProvisioningPresenter presenter) {
        try {
            DcsResponseCallback2 dcsResponseCallback2 = new DcsResponseCallback2<GetCardRefIdResponse>() {
                @Override
                public void onResponse(GetCardRefIdResponse object) {
                    try {
                        onSuccess(object);
                    } catch (PushProvisioningInteractor$NullPointerException ignored) {

                    }
                }

                public void onSuccess(GetCardRefIdResponse response) {
                    try {
                        presenter.onCardReferenceIdReceived(response);
                    } catch (PushProvisioningInteractor$NullPointerException ignored) {

                    }
                }

                @Override
                public void onError(ErrorType error, String message) {
                    try {
                        presenter.showError(error, message);
                    } catch (PushProvisioningInteractor$NullPointerException ignored) {

                    }
                }
            };

            // The transaction reference id is passed through unchanged as the lookup key.
            CardIssuanceApi.getInstance(context).getCardRefId(transactionReferenceId, dcsResponseCallback2);
        } catch (PushProvisioningInteractor$NullPointerException ignored) {

        }
    }

}
