/*
 * Callback contract for a closing-page request: one method receives the parsed response, the other
 * an error type and message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public interface ClosingPageListener {
    void onClosingPage(ClosingPageResponse closingPageResponse);

    void onError(ErrorType errorType, String error);
}
