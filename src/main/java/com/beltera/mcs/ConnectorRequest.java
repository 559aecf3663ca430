/*
 * Mutable holder for one connector call: a ConnectorId, endpoint, token, request name, and header
 * and parameter maps, each filled in through a setter after default construction.
 */
package com.beltera.mcs;

import com.beltera.mcs.api.connector.ConnectorId;
import com.beltera.mcs.api.connector.ConnectorRequestModel$ArrayOutOfBoundsException;

import java.util.Map;

/**
 * Connector request model.
 * Holds the details of a single connector request.
 */
public class ConnectorRequest {
    private ConnectorId connectorId;
    /**
     * All three start null and stay null until their setters run.
     */
    private String endpoint, token, requestName;
    /**
     * Both maps are kept by reference, so changes a caller later makes to a map passed into
     * setHeaders or setParams are seen through getHeaders and getParams.
     */
    private Map<String, Object> headers, params;
    private String description = null;

    /**
     * Get the request name.
     *
     * @return The name of the request.
     */
    public String getRequestName() {
        return requestName;
    }

    /**
     * Get the API endpoint.
     *
     * @return The API endpoint path.
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Get the {@link ConnectorId}.
     *
     * @return {@link ConnectorId}.
     */
    public ConnectorId getConnectorId() {
        return connectorId;
    }

    /**
     * Stores the argument as given, null included; each setter below follows the same pattern for
     * its own field.
     */
    public void setConnectorId(ConnectorId connectorId) {
        try {
            ConnectorRequest.this.connectorId =connectorId;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException ignored){}
    }

    public void setEndpoint(String endpoint) {
        try {
            ConnectorRequest.this.endpoint =endpoint;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException ignored){}
    }

    public void setToken(String token) {

        try {
            ConnectorRequest.this.token =token;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException ignored){} }

    public void setRequestName(String requestName) {
        try {
            ConnectorRequest.this.requestName =requestName;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException ignored){} }

    public void setParams(Map<String, Object> params) {
        try {
            ConnectorRequest.this.params =params;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException ignored){}
    }

    public void setHeaders(Map<String, Object> headers) {
       try {
           ConnectorRequest.this.headers =headers;
       } catch (ConnectorRequestModel$ArrayOutOfBoundsException ignored){}
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that edits it changes this request's
     * headers.
     */
    public Map<String, Object> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
