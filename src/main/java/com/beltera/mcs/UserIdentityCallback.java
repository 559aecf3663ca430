/*
 * Callback contract for a user identification flow: one success and one error method for looking
 * up the user's identity, and the same pair for submitting it, with each error carrying an
 * ErrorType and a message string.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;

public interface UserIdentityCallback {
    void onUserIdentified(UserIdentificationResponse userIdentificationResponse);

    void onIdentificationError(ErrorType errorType, String str);

    void onUserIdentitySubmitted(UserIdentitySubmitResponse userIdentitySubmitResponse);

    void onSubmitError(ErrorType errorType, String str);
}
