/*
 * Screen contract for instant card info: the caller passes card data, an error type with its
 * message, or a loading flag.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

public interface InstantCardInfoView extends BaseView {

    void showCardInfo(InstantCardInfoResponse.ResponseDataList cardInfo);
    void showError(ErrorType type, String message);
    void setLoading(boolean isLoading);
}
