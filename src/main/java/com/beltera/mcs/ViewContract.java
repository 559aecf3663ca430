/*
 * View contract that adds delivery of an app reference ID response to BaseView.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;

public interface ViewContract extends BaseView {
    void onAppReferenceId(AppReferenceIdResponse appReferenceIdResponse);
}
