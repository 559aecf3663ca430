/*
 * Callback for a pending-applications check: onSuccess receives the response, and onError receives
 * an error type and message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

public interface CheckPendingApplicationsListener {
    void onSuccess(CheckPendingApplicationsResponse checkPendingAppsResponse);

    void onError(ErrorType errorType, String errorMessage);
}
