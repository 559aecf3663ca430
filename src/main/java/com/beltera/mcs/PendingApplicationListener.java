package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

/**
 * Receives the outcome of the check for a pending card application.
 */
public interface PendingApplicationListener {
    void onPendingApplicationInfo(CheckPendingApplicationsResponse.PendingApplicationInfo pendingApplicationInfo);

    void onCheckFailed();
}
