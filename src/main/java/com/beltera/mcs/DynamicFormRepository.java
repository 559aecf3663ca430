/*
 * Connects the card issuance API singleton to a CardIssuanceCallback3. One path requests a dynamic
 * form by code and the other submits a list of application forms. Each path passes an anonymous
 * DcsResponseCallback2 whose onResponse casts the raw result to the expected response type and
 * forwards it through onSuccess, while onError relays the error type and message. Every call and
 * forward sits in a try block that discards DynamicFormInteractor$NullPointerException, so when
 * that exception occurs the caller receives no callback at all.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DynamicFormInteractor$NullPointerException;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;

import java.util.List;

public class DynamicFormRepository {

    public void fetchDynamicForm(final Context context, final String formCode, final CardIssuanceCallback3 callback) {
        try {
            // The API instance is looked up from the context on each call. The anonymous callback
            // captures the caller's callback and form code, and they are used when the API
            // responds.
            CardIssuanceApi.getInstance(context).getDynamicForm(formCode, new DcsResponseCallback2() {

                public void onSuccess(DynamicFormResponse response) {
                    try {
                        callback.onFormLoaded(response);
                    } catch (DynamicFormInteractor$NullPointerException ignored) { }
                }

                @Override
                public void onError(ErrorType errorType, String errorMessage) {
                    try {
                        callback.onSubmitError(errorType, errorMessage);
                    } catch (DynamicFormInteractor$NullPointerException ignored) { }
                }

                @Override
                public void onResponse(Object data) {
                    try {
                        // The cast assumes the API delivers a DynamicFormResponse for this
                        // request. Any other type throws ClassCastException at this point.
                        onSuccess((DynamicFormResponse) data);
                    } catch (DynamicFormInteractor$NullPointerException ignored) { }
                }
            });
        } catch (DynamicFormInteractor$NullPointerException ignored) { }
    }

    public void submitApplicationForms(final Context context, final List<ApplicationForm> applicationForms, final CardIssuanceCallback3 callback) {
        try {
            // All forms are sent together as one list. The outcome reaches the same callback type
            // used for fetching, through its onResponse or onFormError methods.
            CardIssuanceApi.getInstance(context).submitApplication(applicationForms, new DcsResponseCallback2() {

                public void onSuccess(BaseDcsResponse response) {
                    try {
                        callback.onResponse(response);
                    } catch (DynamicFormInteractor$NullPointerException ignored) { }
                }

                @Override
                public void onError(ErrorType errorType, String errorMessage) {
                    try {
                        callback.onFormError(errorType, errorMessage);
                    } catch (DynamicFormInteractor$NullPointerException ignored) { }
                }

                @Override
                public void onResponse(Object data) {
                    try {
                        // The raw data must be a BaseDcsResponse, or the cast fails before
                        // onSuccess is reached.
                        onSuccess((BaseDcsResponse) data);
                    } catch (DynamicFormInteractor$NullPointerException ignored) { }
                }
            });
        } catch (DynamicFormInteractor$NullPointerException ignored) { }
    }
}
