/*
 * Response model whose list holds SignatureContent entries.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class SignatureResponse extends BaseDcsResponse {

    private List<SignatureContent> responseDataList;

    public List<SignatureContent> getResponseDataList() {
        return responseDataList;
    }
}
