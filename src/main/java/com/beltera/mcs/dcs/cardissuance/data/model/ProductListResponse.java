/*
 * Response model that lists card products. Each Card has an id, a display name, an image held as
 * an encoded string and lines of description. The list keeps the order it was filled in.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The card products offered to the applicant.
 */
public class ProductListResponse extends BaseDcsResponse {

    private List<Card> responseDataList;

    public List<Card> getResponseDataList() {
        return responseDataList;
    }

    public static class Card implements Serializable {
        private String productId;
        private String name;
        /**
         * The image stays encoded here; decoding it is left to whoever displays it.
         */
        private String encodedImage;
        private List<String> descriptionList;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getEncodedImage() {
            return encodedImage;
        }

        public List<String> getDescriptionList() {
            return descriptionList;
        }
    }
}
