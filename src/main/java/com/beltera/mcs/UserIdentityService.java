/*
 * Forwards parameters to the CardIssuanceApi instance for the given context and adapts its
 * asynchronous replies onto a UserIdentityCallback. Each method sends a success response to its
 * own callback method. Identify errors go to onSubmitError, while submit errors go to
 * onIdentificationError. Any UserIdentificationInteractor$ParseException thrown by the API call or
 * by the callback is caught and dropped.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.UserIdentificationInteractor$ParseException;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;

import java.util.Map;

/**
 * UserIdentityService - Handles user identity API calls
 */
public class UserIdentityService {

    /**
     * Fetch user identification
     */
    public void fetchUserIdentification(Context context, Map<String, String> params, UserIdentityCallback callback) {
        // If the API call throws this exception type, no callback method is ever invoked, so the
        // caller hears nothing.
        try {
            // Returns once the request is handed over; the response arrives later through the
            // anonymous callback.
            CardIssuanceApi.getInstance(context).identifyUser(params, new DcsResponseCallback2<UserIdentificationResponse>() {
                @Override
                public void onResponse(UserIdentificationResponse response) {
                    handleIdentification(response);
                }

                private void handleIdentification(UserIdentificationResponse response) {
                    // Catching here keeps a callback exception of this type from propagating back
                    // into the API's response handling.
                    try {
                        callback.onUserIdentified(response);
                    }catch (UserIdentificationInteractor$ParseException ignored)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    try {
                        // Errors from identification are passed on as onSubmitError.
                        callback.onSubmitError(errorType, message);
                    }catch (UserIdentificationInteractor$ParseException ignored)
                    {}
                }
            });
        }catch (UserIdentificationInteractor$ParseException ignored)
        {}
    }

    /**
     * Submit user identity information
     */
    public void submitUserIdentity(Context context, Map<String, String> params, UserIdentityCallback callback) {
        try {
            // As with identification, the result arrives later through the callback.
            CardIssuanceApi.getInstance(context).submitUserIdentity(params, new DcsResponseCallback2<UserIdentitySubmitResponse>() {
                @Override
                public void onResponse(UserIdentitySubmitResponse response) {
                    handleSubmission(response);
                }

                private void handleSubmission(UserIdentitySubmitResponse response) {
                    try {
                        callback.onUserIdentitySubmitted(response);
                    }catch (UserIdentificationInteractor$ParseException ignored)
                    {}
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    try {
                        // Errors from submission are passed on as onIdentificationError.
                        callback.onIdentificationError(errorType, message);
                    }catch (UserIdentificationInteractor$ParseException ignored)
                    {}
                }
            });
        }catch (UserIdentificationInteractor$ParseException ignored)
        {}
    }
}
