package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;

public interface DcsResponseCallback {

    void onSuccess(DcsResponse response);

    void onDcsError(ErrorType errorType, String message);
}
