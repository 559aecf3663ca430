/*
 * Response model for the terms. Each entry holds a single encoded content string, which must be
 * decoded before it is shown as text.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class TermsResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content implements Serializable {
        /** The terms as Base64-encoded HTML. */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
