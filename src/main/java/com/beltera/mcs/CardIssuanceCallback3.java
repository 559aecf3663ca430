/*
 * Receives card-issuance results: either a loaded form or a form-load error, and either a submit
 * response or a submit error, each error carrying an ErrorType and message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

public interface CardIssuanceCallback3 {
    void onFormLoaded(DynamicFormResponse response);

    void onFormError(ErrorType errorType, String message);

    void onSubmitError(ErrorType errorType, String message);

    void onResponse(BaseDcsResponse response);
}
