/*
 * Callback that adds to WorkflowCallback one event delivering a loaded ClosingPageResponse.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public interface ClosingPageListener2 extends WorkflowCallback {
    void onClosingPageLoaded(ClosingPageResponse closingPageResponse);
}
