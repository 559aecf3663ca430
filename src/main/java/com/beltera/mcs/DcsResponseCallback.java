/*
 * Receives the outcome of a DCS request: a full response on success, or an error type with a
 * message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;

public interface DcsResponseCallback {

    void onSuccess(DcsResponse response);

    void onFailure(ErrorType errorType, String message);
}
