/*
 * Exposes three card-issuance requests that forward to the CardIssuanceApi instance for the given
 * context and report back through a CardIssuanceCallback2. Each request wraps the caller's
 * callback in an anonymous DcsResponseCallback2. Its generic onResponse casts the result to the
 * expected model type and passes it to a typed helper, which calls the matching callback method.
 * Errors are routed differently per request: signature errors go to onCancelled, upload errors to
 * onValidationError and terms errors to onError. The caught exception type is swallowed at every
 * level, so none of these methods throws it to the caller.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.SignatureInteractor$IOException;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;

import java.util.List;
import java.util.Map;

public class CardIssuanceInteractor {

    /** Requests the signature of the given entity.
     *
     * @param callback receives the signature response or the error
     */
    public void requestSignature(final Context context, final int entityId, final CardIssuanceCallback2 callback) {
        try {
            // The method returns nothing, so the result reaches the caller only through the
            // callback given here.
            CardIssuanceApi.getInstance(context).getSignature(entityId, new DcsResponseCallback2() {
                // This helper is not part of the interface; it gives the cast response a typed
                // path to the caller's callback.
                public void onSignatureResponse(SignatureResponse response) {
                    try {
                        callback.onSignatureResponse(response);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        // The cast assumes the API delivers a SignatureResponse for this request.
                        onSignatureResponse((SignatureResponse) response);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    try {
                        // Failures of this request are reported as cancellations, so callers must
                        // handle them in onCancelled rather than onError.
                        callback.onCancelled(errorType, message);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }
            });
        } catch (SignatureInteractor$IOException e) {
        }
    }

    /** Submits the card data together with its multipart contents.
     *
     * @param callback receives the response or the validation error
     */
    public void submitCardData(final Context context,
                               final String entityId,
                               final String cardNo,
                               final String cardType,
                               final List<Map<String, MultipartRequest.MultipartPart>> multipartParts,
                               final CardIssuanceCallback2 callback) {
        try {
            CardIssuanceApi cardIssuanceApi = CardIssuanceApi.getInstance(context);
            // The entity id, card number, card type and the list of part maps are passed on
            // unchanged, with no checks here.
            cardIssuanceApi.uploadDocuments(entityId, cardNo, cardType, multipartParts, new DcsResponseCallback2() {
                // This overloads the interface method by parameter type, and the cast in the
                // generic onResponse selects it. Without the cast, that call would resolve back to
                // onResponse(Object) and recurse.
                public void onResponse(BaseDcsResponse response) {
                    try {
                        callback.onResponse(response);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        onResponse((BaseDcsResponse) response);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    try {
                        // Upload failures are reported as validation errors, not through onError.
                        callback.onValidationError(errorType, message);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }
            });
        } catch (SignatureInteractor$IOException e) {
        }
    }

    /** Requests the terms and conditions of the given entity.
     *
     * @param callback receives the terms response or the error
     */
    public void requestTerms(final Context context, final int entityId, final CardIssuanceCallback2 callback) {
        try {
            // Same pattern as the signature request, but the response is cast to TermsResponse.
            CardIssuanceApi.getInstance(context).getTerms(entityId, new DcsResponseCallback2() {
                public void onTermsResponse(TermsResponse response) {
                    try {
                        callback.onTermsResponse(response);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        onTermsResponse((TermsResponse) response);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    try {
                        // Unlike the other two requests, terms failures reach the caller's plain
                        // onError.
                        callback.onError(errorType, message);
                    } catch (SignatureInteractor$IOException e) {
                    }
                }
            });
        } catch (SignatureInteractor$IOException e) {
        }
    }
}
