/*
 * Card-issuance response whose entries carry the page title, header title and body text of a
 * closing page, beside the status from BaseDcsResponse.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class ClosingPageResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content implements Serializable {
        private String pageTitle;
        private String headerTitle;
        private String bodyText;

        public String getPageTitle() {
            return pageTitle;
        }

        public String getHeaderTitle() {
            return headerTitle;
        }

        public String getBodyText() {
            return bodyText;
        }
    }
}
