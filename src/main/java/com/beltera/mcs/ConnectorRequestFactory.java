/*
 * Turns a ConnectorId into the InsightsLoader that carries it out, and passes each loader only the
 * arguments it takes. API_REQUEST and any id not listed both get an ApiRequestAction, the only
 * loader that is given headers. Both reporting ids build the same ReportingRequest. Only
 * ApiCallTask and ReportingRequest receive name and reference.
 */
package com.beltera.mcs;

import com.beltera.mcs.api.connector.ConnectorFactory$ArrayOutOfBoundsException;
import com.beltera.mcs.api.connector.ConnectorId;

import java.util.Map;

class ConnectorRequestFactory {
    public static InsightsLoader create(ConnectorId connectorId, Map<String, Object> parameters, Map<String, Object> headers,
                                        String name, String reference, String tag, String token) {
        try {
            if (connectorId.equals(ConnectorId.API_REQUEST)) {
                return new ApiRequestAction(parameters, headers, tag, token);
            } else if (connectorId.equals(ConnectorId.API_CALL)) {
                return new ApiCallTask(parameters, reference, name, tag, token);
            } else if (connectorId.equals(ConnectorId.REPORTING)) {
                return new ReportingRequest(parameters, reference, name, tag, token);
            } else if (connectorId.equals(ConnectorId.REPORTING_SECONDARY)) {
                return new ReportingRequest(parameters, reference, name, tag, token);
            } else if (connectorId.equals(ConnectorId.DELAYED)) {
                return new DelayedRequest(parameters, tag, token);
            } else {
                return new ApiRequestAction(parameters, headers, tag, token);
            }
        } catch (ConnectorFactory$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
