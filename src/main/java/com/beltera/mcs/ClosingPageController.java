/*
 * Asks the card issuance API for the closing page with the given content id and passes either the
 * page or the error to the listener.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

/**
 * Loads the closing page of the card issuance journey.
 */
public class ClosingPageController {

    public void loadClosingPage(Context context, int contentId, final ClosingPageListener listener) {
        CardIssuanceApi.getInstance(context).getClosingPage(contentId, new DcsResponseCallback2() {
            @Override
            public void onResponse(Object response) {
                // The callback is raw, so the answer arrives as an Object and is cast to
                // ClosingPageResponse here.
                listener.onClosingPage((ClosingPageResponse) response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                // Errors reach the listener with their type and message unchanged.
                listener.onError(errorType, errorMessage);
            }
        });
    }
}
