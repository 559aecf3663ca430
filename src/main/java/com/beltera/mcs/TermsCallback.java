/*
 * Receives the results of fetching terms and of updating them. Each operation has its own success
 * response type and its own error method carrying an ErrorType and a message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;

public interface TermsCallback
{
	void onTermsResponse(TermsResponse response);
	void onError(ErrorType errorType, String message);
	void onTermsUpdateResponse(TermsUpdateResponse terms);
	void onUpdateError(ErrorType type, String message);
}
