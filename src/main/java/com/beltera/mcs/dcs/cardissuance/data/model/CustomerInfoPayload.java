package com.beltera.mcs.dcs.cardissuance.data.model;

import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;

import java.util.List;

/**
 * Body of the request that submits the filled-in application form.
 */
public class CustomerInfoPayload {
    private List<ApplicationForm> pageInfo;

    public void setPageInfo(List<ApplicationForm> pageInfo) {
        this.pageInfo = pageInfo;
    }
}
