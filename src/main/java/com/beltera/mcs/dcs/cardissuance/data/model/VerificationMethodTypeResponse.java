/*
 * Response model for the verification method. Each entry holds one method name as a plain string.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class VerificationMethodTypeResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content implements Serializable {
        private String verificationMethod;

        public String getVerificationMethod() {
            return verificationMethod;
        }
    }
}
