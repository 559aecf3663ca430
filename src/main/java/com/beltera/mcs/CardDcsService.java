/*
 * Fetches card issuance data through the CardIssuanceApi singleton and relays the results to a
 * ProductListCallback. Each fetch method gives the API an anonymous DcsResponseCallback2. Its
 * onResponse casts the untyped result to the expected response class and forwards it, and its
 * onError passes the error type and message straight on. Every call into the API and into the
 * callback is wrapped, so a CardSelectionInteractor$ParseException is swallowed and never reaches
 * the caller.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.CardSelectionInteractor$ParseException;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public class CardDcsService {
    /**
     * Requests the product list for the given customer. Success goes to onProductList and failure
     * to onProductListError.
     */
    public void fetchProductList (Context context, String customerId, ProductListCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).getProductList(customerId, new DcsResponseCallback2() {
                public void handleResponse(ProductListResponse productListResponse) {
                    try {
                        callback.onProductList(productListResponse);
                    } catch (CardSelectionInteractor$ParseException e) {
                    }
                }

                @Override
                public void onError(ErrorType errorType, String errorMessage) {
                    try {
                        callback.onProductListError(errorType,errorMessage);
                    } catch (CardSelectionInteractor$ParseException e) {
                    }
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        // The cast expects a ProductListResponse; a ClassCastException is not a
                        // ParseException, so this catch does not stop it.
                        handleResponse((ProductListResponse) response);
                    } catch (CardSelectionInteractor$ParseException e) {
                    }
                }
            });
        } catch (CardSelectionInteractor$ParseException e) {
        }
    }
    /**
     * Sends a base request for the customer. Unlike fetchProductList, it reports failures through
     * onGeneralError and success through onBaseResponse.
     */
    public void fetchBaseResponse (Context context, String customerId, ProductListCallback callback) {
        try {
            CardIssuanceApi.getInstance(context).sendBaseRequest(customerId, new DcsResponseCallback2() {
                public void handleResponse(BaseDcsResponse baseResponse) {
                    try {
                        callback.onBaseResponse(baseResponse);
                    } catch (CardSelectionInteractor$ParseException e) {
                    }
                }

                @Override
                public void onError(ErrorType errorType, String errorMessage) {
                    try {
                        callback.onGeneralError(errorType,errorMessage);
                    } catch (CardSelectionInteractor$ParseException e) {
                    }
                }

                @Override
                public void onResponse(Object response) {
                    try {
                        // The cast expects a BaseDcsResponse for this request.
                        handleResponse((BaseDcsResponse) response);
                    } catch (CardSelectionInteractor$ParseException e) {
                    }
                }
            });
        } catch (CardSelectionInteractor$ParseException e) {
        }
    }

}
