/*
 * Jackson-mapped status block of a server response, carrying a numeric response code, a message
 * code, an operation trace id and an AdditionalInfo object; each property is bound under the same
 * JSON name on its field, getter and setter.
 */
package com.beltera.mcs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResponseStatus {

    /**
     * Integer rather than int, so a response without responseCode leaves it null instead of 0, and
     * callers must check for null before unboxing.
     */
    @JsonProperty("responseCode")
    private Integer responseCode;

    @JsonProperty("messageCode")
    private String messageCode;

    @JsonProperty("operationTraceId")
    private String operationTraceId;

    /**
     * Filled by Jackson through the AdditionalInfo class; it stays null when the key is missing
     * from the JSON.
     */
    @JsonProperty("additionalInfo")
    private AdditionalInfo additionalInfo;

    /**
     *
     * @return
     * The responseCode
     */
    @JsonProperty("responseCode")
    public Integer getResponseCode() {
        return responseCode;
    }

    /**
     *
     * @param responseCode
     * The responseCode
     */
    @JsonProperty("responseCode")
    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    /**
     *
     * @return
     * The messageCode
     */
    @JsonProperty("messageCode")
    public String getMessageCode() {
        return messageCode;
    }

    /**
     *
     * @param messageCode
     * The messageCode
     */
    @JsonProperty("messageCode")
    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    /**
     *
     * @return
     * The operationTraceId
     */
    @JsonProperty("operationTraceId")
    public String getOperationTraceId() {
        return operationTraceId;
    }

    /**
     *
     * @param operationTraceId
     * The operationTraceId
     */
    @JsonProperty("operationTraceId")
    public void setOperationTraceId(String operationTraceId) {
        this.operationTraceId = operationTraceId;
    }

    /**
     *
     * @return
     * The additionalInfo
     */
    @JsonProperty("additionalInfo")
    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     *
     * @param additionalInfo
     * The additionalInfo
     */
    @JsonProperty("additionalInfo")
    public void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

}
