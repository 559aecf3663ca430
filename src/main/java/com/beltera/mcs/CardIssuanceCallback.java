/*
 * Declares the callbacks for card issuance results. There is one method per response model: adding
 * a card, credit checks and decisioning, duplicate checks, product details, risk assessment and
 * verification method types. The error methods each take an ErrorType and a message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;

public interface CardIssuanceCallback {
    /**
     * Each on...Response method receives exactly one response model type, so an implementer
     * handles each result in its own method.
     */
    void onAddCardResponse(AddCardResponse addCardResponse);
    void onCreditCheckResponse(CreditCheckResponse creditCheckResponse);
    void onCreditDecisioningResponse(CreditDecisioningResponse creditDecisioningResponse);
    void onDcsResponse(DcsResponse dcsResponse);
    void onDuplicateCardCheckResponse(DuplicateCardCheckResponse duplicateCardCheckResponse);
    void onProductDetailsResponse(ProductDetailsResponse productDetailsResponse);
    void onRiskAssessmentResponse(RiskAssessmentResponse riskAssessmentResponse);
    void onVerificationMethodTypeResponse(VerificationMethodTypeResponse response);

    /**
     * Reports a general error, while the methods below split errors by operation (load, submit,
     * save, fetch, update, delete and refresh) and take the same two arguments.
     */
    void onError(ErrorType errorType, String message);

    void onLoadError(ErrorType errorType, String message);

    void onSubmitError(ErrorType errorType, String message);

    void onSaveError(ErrorType errorType, String message);

    void onFetchError(ErrorType errorType, String message);

    void onUpdateError(ErrorType errorType, String message);

    void onDeleteError(ErrorType errorType, String message);

    void onRefreshError(ErrorType errorType, String message);
}
