/*
 * Asks the card issuance API whether a customer has pending applications and relays the outcome to
 * a CheckPendingApplicationsListener. A successful answer is cast to
 * CheckPendingApplicationsResponse, and errors pass through with their type and message unchanged.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

/**
 * Asks the card issuance service whether the customer has a pending application.
 */
public class PendingApplicationService {

    public void fetchPendingApplications(Context context, String customerId, final CheckPendingApplicationsListener listener) {
        CardIssuanceApi.getInstance(context).checkPendingApplications(customerId, new DcsResponseCallback2() {
            @Override
            public void onResponse(Object response) {
                // A response of any other type would throw ClassCastException here instead of
                // reaching onError.
                listener.onSuccess((CheckPendingApplicationsResponse) response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onError(errorType, errorMessage);
            }
        });
    }
}
