/*
 * Receives the outcomes of resending a one-time password and of verifying a user, with one success
 * method and one failure method for each request.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;

public interface PaymentVerificationCallback {
    void onResendOtpResponse(ResendOtpResponse response);
    void onVerifyUserResponse(VerifyUserResponse response);
    void onResendOtpFailed(ErrorType error, String message);
    void onVerifyUserFailed(ErrorType error, String message);
}
