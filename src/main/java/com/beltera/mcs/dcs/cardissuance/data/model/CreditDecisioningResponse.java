/*
 * Card-issuance response whose entries carry a decision status string and policy text, beside the
 * inherited status.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class CreditDecisioningResponse extends BaseDcsResponse {

    /** Decision status values of a credit decision. */
    public static final String APPROVED = "APPROVED";
    public static final String DECLINED = "DECLINED";

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content implements Serializable {
        /**
         * A plain string, not an enum, so it can hold values other than APPROVED and DECLINED;
         * compare it with those constants through equals.
         */
        private String decisionStatus;
        private String policyContentText;

        public String getDecisionStatus() {
            return decisionStatus;
        }

        public String getPolicyContentText() {
            return policyContentText;
        }
    }
}
