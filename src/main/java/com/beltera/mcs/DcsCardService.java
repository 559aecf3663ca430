/*
 * Wraps each card-issuance endpoint of the CardIssuanceApi instance and adapts its untyped
 * response callback to one typed CardIssuanceCallback method. Each public method gets the instance
 * from the given context and starts one request with an anonymous DcsResponseCallback2. That
 * callback's onResponse(Object) casts the result and passes it to a typed overload, which calls
 * the matching callback method. Each operation sends its errors to a different
 * CardIssuanceCallback error method, so a failure arrives under the name shown for that method. If
 * starting the request or notifying the callback throws DcsJourneyNoUiInteractor$IOException, it
 * is caught and nothing further reaches the callback.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DcsJourneyNoUiInteractor$IOException;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;

import java.util.Map;

public class DcsCardService {

    /**
     * Sends the location request. A DcsResponse reaches callback.onDcsResponse, and any error
     * reaches callback.onDeleteError with its ErrorType and message unchanged.
     */
    public void validateLocation(Context context, ValidateLocationRequest request, final CardIssuanceCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).validateLocation(request, new DcsResponseCallback2() {
                // This method has no @Override: it is an overload reached only through the cast in
                // onResponse(Object) below. Its parameter type must therefore match what the API
                // delivers for this call, or the cast fails.
                public void onResponse(DcsResponse response) {
                    try {
                        callback.onDcsResponse(response);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onError(ErrorType type, String errorMessage) {
                    try {
                        callback.onDeleteError(type, errorMessage);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                // This is the override the API invokes. The cast to DcsResponse makes Java choose
                // the typed overload; without the cast, the call would recurse into this same
                // method.
                @Override
                public void onResponse(Object o) {
                    try {
                        onResponse((DcsResponse) o);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }
            });
        } catch (DcsJourneyNoUiInteractor$IOException ex) {
        }
    }

    /**
     * Submits requestData for risk assessment. Success goes to onRiskAssessmentResponse and
     * failure to onFetchError, following the same cast-then-overload path as validateLocation.
     */
    public void checkRiskAssessment(Context context, Map<String, String> requestData,
                                final CardIssuanceCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).assessRisk(requestData, new DcsResponseCallback2() {
                public void onResponse(RiskAssessmentResponse response) {
                    try {
                        callback.onRiskAssessmentResponse(response);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onError(ErrorType type, String errorMessage) {
                    try {
                        callback.onFetchError(type, errorMessage);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onResponse(Object o) {
                    try {
                        onResponse((RiskAssessmentResponse) o);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }
            });
        } catch (DcsJourneyNoUiInteractor$IOException ex) {
        }
    }

    /**
     * Starts a credit check that takes no request data. Success goes to onCreditCheckResponse, and
     * this is the only method here whose failures go to the plain onError.
     */
    public void checkCreditEligibility(Context context, final CardIssuanceCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).checkCredit(new DcsResponseCallback2() {
                public void onResponse(CreditCheckResponse response) {
                    try {
                        callback.onCreditCheckResponse(response);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onError(ErrorType type, String errorMessage) {
                    try {
                        callback.onError(type, errorMessage);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onResponse(Object o) {
                    try {
                        onResponse((CreditCheckResponse) o);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }
            });
        } catch (DcsJourneyNoUiInteractor$IOException ex) {
        }
    }

    /**
     * Requests a credit decision with no request data. Success goes to onCreditDecisioningResponse
     * and failure to onUpdateError.
     */
    public void decideCredit(Context context, final CardIssuanceCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).creditDecisioning(new DcsResponseCallback2() {
                public void onResponse(CreditDecisioningResponse response) {
                    try {
                        callback.onCreditDecisioningResponse(response);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onError(ErrorType type, String errorMessage) {
                    try {
                        callback.onUpdateError(type, errorMessage);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onResponse(Object o) {
                    try {
                        onResponse((CreditDecisioningResponse) o);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }
            });
        } catch (DcsJourneyNoUiInteractor$IOException ex) {
        }
    }

    /**
     * Adds a card built from requestData. Success goes to onAddCardResponse and failure to
     * onLoadError.
     */
    public void addCard(Context context, Map<String, String> requestData, final CardIssuanceCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).addCard(requestData, new DcsResponseCallback2() {
                public void onResponse(AddCardResponse response) {
                    try {
                        callback.onAddCardResponse(response);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onError(ErrorType type, String errorMessage) {
                    try {
                        callback.onLoadError(type, errorMessage);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onResponse(Object o) {
                    try {
                        onResponse((AddCardResponse) o);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }
            });
        } catch (DcsJourneyNoUiInteractor$IOException ex) {
        }
    }

    /**
     * Checks requestData against existing cards. Success goes to onDuplicateCardCheckResponse and
     * failure to onSaveError.
     */
    public void checkDuplicateCard(Context context, Map<String, String> requestData,
                                final CardIssuanceCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).checkDuplicateCard(requestData, new DcsResponseCallback2() {
                public void onResponse(DuplicateCardCheckResponse response) {
                    try {
                        callback.onDuplicateCardCheckResponse(response);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onError(ErrorType type, String errorMessage) {
                    try {
                        callback.onSaveError(type, errorMessage);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onResponse(Object o) {
                    try {
                        onResponse((DuplicateCardCheckResponse) o);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }
            });
        } catch (DcsJourneyNoUiInteractor$IOException ex) {
        }
    }

    /**
     * Loads product details for requestData. Success goes to onProductDetailsResponse and failure
     * to onRefreshError.
     */
    public void loadProductDetails(Context context, Map<String, String> requestData, final CardIssuanceCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).getProductDetails(requestData, new DcsResponseCallback2() {
                public void onResponse(ProductDetailsResponse response) {
                    try {
                        callback.onProductDetailsResponse(response);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onError(ErrorType type, String errorMessage) {
                    try {
                        callback.onRefreshError(type, errorMessage);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onResponse(Object o) {
                    try {
                        onResponse((ProductDetailsResponse) o);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }
            });
        } catch (DcsJourneyNoUiInteractor$IOException ex) {
        }
    }

    /**
     * Loads verification method types for requestData. Success goes to
     * onVerificationMethodTypeResponse and failure to onSubmitError.
     */
    public void loadVerificationMethods(Context context, Map<String, String> requestData, final CardIssuanceCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).getVerificationMethodType(requestData, new DcsResponseCallback2() {
                public void onResponse(VerificationMethodTypeResponse response) {
                    try {
                        callback.onVerificationMethodTypeResponse(response);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onError(ErrorType type, String errorMessage) {
                    try {
                        callback.onSubmitError(type, errorMessage);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }

                @Override
                public void onResponse(Object o) {
                    try {
                        onResponse((VerificationMethodTypeResponse) o);
                    } catch (DcsJourneyNoUiInteractor$IOException ex) {
                    }
                }
            });
        } catch (DcsJourneyNoUiInteractor$IOException ex) {
        }
    }

}
