/*
 * Delivers either an AppReferenceIdResponse on success or an ErrorType with message on failure.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;

public interface ResponseCallback2 {

    void onSuccess(AppReferenceIdResponse response);

    void onError(ErrorType errorType, String errorMessage);
}
