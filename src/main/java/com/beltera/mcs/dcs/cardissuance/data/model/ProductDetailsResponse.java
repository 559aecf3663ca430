/*
 * Response model for the chosen card product. Each entry carries the application's state status,
 * its issuance policy and the product's credit limit and APR. DcsManager.setProductDetails takes
 * one such entry.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class ProductDetailsResponse extends BaseDcsResponse {

    private List<ResponseDataList> responseDataList;

    public List<ResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    public static class ResponseDataList implements Serializable {
        private String stateStatus;
        private String cardIssuancePolicy;
        private ProductDetails productDetails;

        public String getStateStatus() {
            return stateStatus;
        }

        public String getCardIssuancePolicy() {
            return cardIssuancePolicy;
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }
    }

    public static class ProductDetails implements Serializable {
        /**
         * The credit limit and APR are strings that nothing here parses, so any formatting is kept
         * exactly as received.
         */
        private String creditLimit;
        private String apr;

        public String getCreditLimit() {
            return creditLimit;
        }

        public String getApr() {
            return apr;
        }
    }
}
