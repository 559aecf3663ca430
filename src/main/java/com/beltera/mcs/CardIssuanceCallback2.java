/*
 * Receives the outcomes of a card-issuance request. Successful payloads arrive as one of three
 * response types, and validation, general and cancellation failures each arrive as an ErrorType
 * with a message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;

public interface CardIssuanceCallback2
{
	void onResponse(BaseDcsResponse response);
	void onValidationError(final ErrorType type, final String message);
	void onError(final ErrorType type, final String message);
	void onSignatureResponse(SignatureResponse response);
	void onTermsResponse(TermsResponse response);
	void onCancelled(final ErrorType type, final String message);
}
