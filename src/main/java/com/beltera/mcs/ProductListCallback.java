/*
 * Callback for a product-list request, with two success methods that take a ProductListResponse or
 * a BaseDcsResponse, and two error methods that each take an ErrorType and a message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public interface ProductListCallback {
    void onProductList(ProductListResponse response);

    void onBaseResponse(BaseDcsResponse response);

    void onProductListError(ErrorType errorType, String message);

    void onGeneralError(ErrorType errorType, String message);
}
