/*
 * Status fields shared by the card-issuance response models that extend this class; each subclass
 * adds its own responseDataList. Only responseStatus has a setter, so it is the one field that can
 * be replaced after the object exists; apiVersion and opId can only be read here.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * Common part of every card issuance response: the status of the request.
 */
public class BaseDcsResponse implements Serializable {

    private String apiVersion;
    private String opId;
    private ResponseStatus responseStatus;

    public String getApiVersion() {
        return apiVersion;
    }

    public String getOpId() {
        return opId;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public static class ResponseStatus implements Serializable {
        /**
         * Stays 0 when the no-argument constructor is used and nothing fills it in.
         */
        private int responseCode;
        private String userMessage;

        public ResponseStatus() {
        }

        /**
         * Builds a status directly; for example, new ResponseStatus(200, message) makes
         * getResponseCode() return 200 and getUserMessage() return message.
         */
        public ResponseStatus(int responseCode, String userMessage) {
            this.responseCode = responseCode;
            this.userMessage = userMessage;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public String getUserMessage() {
            return userMessage;
        }
    }
}
