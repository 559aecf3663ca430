/*
 * Receives the outcome of a DCS request: either a base response, or an error type with a message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

public interface BaseDcsCallback {

    void onBaseResponse(BaseDcsResponse response);

    void onFailure(ErrorType errorType, String message);
}
