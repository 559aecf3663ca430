/*
 * Wraps the terms requests of the CardIssuanceApi instance for a context and reports results
 * through a TermsCallback. Each method passes an anonymous DcsResponseCallback2 whose generic
 * onResponse casts the result to the expected model. That typed value goes to a helper that calls
 * the matching callback method. Fetch errors go to onError and update errors to onUpdateError. The
 * caught exception type is swallowed at every level and never reaches the caller.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.TermsAndConditionsInteractor$ParseException;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;

public class TermsApi {


    /** Requests the terms of the given entity.
     *
     * @param callback receives the terms response or the error
     */
    public void requestTerms(final Context context,
                             final int entityId,
                             final TermsCallback callback) {
        try {

            // The method returns nothing; the terms or the error reach the caller only through the
            // callback.
            CardIssuanceApi.getInstance(context).getTerms(entityId, new DcsResponseCallback2() {
                public void onTermsResponse(TermsResponse response) {
                    try {
                        callback.onTermsResponse(response);
                    } catch (TermsAndConditionsInteractor$ParseException e) {
                    }
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        // The cast assumes this request always answers with a TermsResponse.
                        onTermsResponse((TermsResponse) response);
                    } catch (TermsAndConditionsInteractor$ParseException e) {
                    }
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    try {
                        // Fetch failures use the general onError method of the callback.
                        callback.onError(errorType, message);
                    } catch (TermsAndConditionsInteractor$ParseException e) {
                    }
                }
            });
        } catch (TermsAndConditionsInteractor$ParseException e) {
        }
    }

    /** Sends the terms update of the given entity.
     *
     * @param callback receives the update response or the error
     */
    public void requestTermsUpdate(final Context context,
                                   final int entityId,
                                  final TermsCallback callback) {
        try {
            // Sends the update for the entity id alone; no other data is passed to the API here.
            CardIssuanceApi.getInstance(context).updateTerms(entityId, new DcsResponseCallback2() {
                public void onTermsUpdateResponse(TermsUpdateResponse response) {
                    try {
                        callback.onTermsUpdateResponse(response);
                    } catch (TermsAndConditionsInteractor$ParseException e) {
                    }
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        // The cast assumes the update request answers with a TermsUpdateResponse.
                        onTermsUpdateResponse((TermsUpdateResponse) response);
                    } catch (TermsAndConditionsInteractor$ParseException e) {
                    }
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    try {
                        // Update failures are kept apart from fetch failures by using
                        // onUpdateError.
                        callback.onUpdateError(errorType, message);
                    } catch (TermsAndConditionsInteractor$ParseException e) {
                    }
                }
            });
        } catch (TermsAndConditionsInteractor$ParseException e) {
        }
    }
}
