/*
 * Wraps two card-issuance calls, OTP resend and user verification, and forwards each result or
 * error to a PaymentVerificationCallback. Each call builds an anonymous DcsResponseCallback2. Its
 * generic onResponse casts the untyped result to the expected response type and passes it to a
 * typed handler. Every step, including the outer call, swallows
 * UserVerificationInteractor$NullPointerException, so a failure of that type produces no callback
 * at all.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.UserVerificationInteractor$NullPointerException;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;

import java.util.Map;

public class UserVerificationApi {

    /**
     * The request map is passed as given to the CardIssuanceApi instance obtained from the
     * context; results arrive later through the anonymous callback.
     */
    public void resendOtp(final Context context, final Map<String, String> request,
                          final PaymentVerificationCallback callback) {
        try{
            CardIssuanceApi.getInstance(context)
                    .resendOtp(request, new DcsResponseCallback2() {
                        // Reached from onResponse after the cast; it forwards the typed response
                        // to the caller's callback.
                        public void handleResponse(ResendOtpResponse response) {
                            try{
                                callback.onResendOtpResponse(response);
                            }catch (UserVerificationInteractor$NullPointerException ignored){}
                        }

                        @Override
                        public void onError(ErrorType errorType, String errorMessage) {
                            try{
                                callback.onResendOtpFailed(errorType, errorMessage);
                            }catch (UserVerificationInteractor$NullPointerException ignored){}
                        }

                        @Override
                        public void onResponse(Object response) {
                            try{
                                // The cast assumes the API delivers a ResendOtpResponse on this
                                // path.
                                handleResponse((ResendOtpResponse) response);
                            }catch (UserVerificationInteractor$NullPointerException ignored){}
                        }
                    });
        }catch (UserVerificationInteractor$NullPointerException ignored){}

    }

    /**
     * Same structure as resendOtp, routed to CardIssuanceApi.verifyUser and to the onVerifyUser
     * callback methods.
     */
    public void verifyUser(final Context context, final Map<String, String> request,
                           final PaymentVerificationCallback callback) {
        try{
            CardIssuanceApi.getInstance(context)
                    .verifyUser(request, new DcsResponseCallback2() {
                        public void handleResponse(VerifyUserResponse response) {
                            try{
                                callback.onVerifyUserResponse(response);
                            }catch (UserVerificationInteractor$NullPointerException ignored){}
                        }

                        @Override
                        public void onError(ErrorType errorType, String errorMessage) {
                            try{
                                // Failure details go to onVerifyUserFailed as received.
                                callback.onVerifyUserFailed(errorType, errorMessage);
                            }catch (UserVerificationInteractor$NullPointerException ignored){}
                        }

                        @Override
                        public void onResponse(Object response) {
                            try{
                                // The cast assumes the API delivers a VerifyUserResponse on this
                                // path.
                                handleResponse((VerifyUserResponse) response);
                            }catch (UserVerificationInteractor$NullPointerException ignored){}
                        }
                    });
        }catch (UserVerificationInteractor$NullPointerException ignored){}

    }

}
