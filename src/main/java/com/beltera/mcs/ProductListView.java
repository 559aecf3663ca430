/*
 * Declares what a BaseView offers to show a product list or a base DCS error response.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public interface ProductListView extends BaseView {

    void showProductList(ProductListResponse productListResponse);

    void showBaseError(BaseDcsResponse baseDcsResponse);


}
