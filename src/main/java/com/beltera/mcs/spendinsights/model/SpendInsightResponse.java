/*
 * Jackson-bound top-level reply for a spend-insights request. It carries the API version, an
 * operation id, the list of response data entries and a ResponseStatus. Unknown properties are
 * ignored, so added fields in the reply do not break parsing.
 */
package com.beltera.mcs.spendinsights.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.beltera.mcs.model.ResponseStatus;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SpendInsightResponse {
    /**
     * Marked non-null, and the constructor sets it to "" so that it holds a value even before
     * binding or when the JSON omits it.
     */
    @NonNull
    @JsonProperty("apiVersion")
    private String apiVersion;
    @JsonProperty("opId")
    private String opId;
    @JsonProperty("responseDataList")
    private List<SpendInsightsResponseDataList> responseDataList = null;
    @JsonProperty("responseStatus")
    private ResponseStatus responseStatus;

    /**
     * Needed for Jackson, which creates the object first and then fills it through the setters.
     */
    public SpendInsightResponse() {
        this.apiVersion = "";
    }

    @NonNull
    @JsonProperty("apiVersion")
    public String getApiVersion() {
        return this.apiVersion;
    }

    @JsonProperty("opId")
    public String getOpId() {
        return this.opId;
    }

    @JsonProperty("responseDataList")
    public List<SpendInsightsResponseDataList> getResponseDataList() {
        return this.responseDataList;
    }

    @JsonProperty("responseStatus")
    public ResponseStatus getResponseStatus() {
        return this.responseStatus;
    }

    @JsonProperty("apiVersion")
    public void setApiVersion(@NonNull final String apiVersion) {
        this.apiVersion = apiVersion;
    }

    @JsonProperty("opId")
    public void setOpId(final String opId) {
        this.opId = opId;
    }

    @JsonProperty("responseDataList")
    public void setResponseDataList(final List<SpendInsightsResponseDataList> responseDataList) {
        this.responseDataList = responseDataList;
    }

    @JsonProperty("responseStatus")
    public void setResponseStatus(final ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
}
