/*
 * Response model returned after identity data is submitted. Each entry holds only an
 * identification status string, which nothing here interprets.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class UserIdentitySubmitResponse extends BaseDcsResponse {

    private List<ResponseDataList> responseDataList;

    public List<ResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    public static class ResponseDataList implements Serializable {
        private String identificationStatus;

        public String getIdentificationStatus() {
            return identificationStatus;
        }
    }
}
