/*
 * Card-issuance response whose entries each pair an application reference id with a flag saying
 * whether the application is new.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class AppReferenceIdResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content implements Serializable {
        private String applicationReferenceId;
        /**
         * Holds false unless it is filled in, as with any boolean field.
         */
        private boolean newApplication;

        public String getApplicationReferenceId() {
            return applicationReferenceId;
        }

        public boolean isNewApplication() {
            return newApplication;
        }
    }
}
