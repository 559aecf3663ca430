/*
 * View callback that receives the loaded form contents and, separately, the response to a card
 * request.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

public interface CardIssuanceCallback4 extends BaseView {

    void onFormLoaded(DynamicFormResponse.Content[] contents);
    void onCardResponse(BaseDcsResponse cardApiResponse);
}
