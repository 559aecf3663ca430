package com.beltera.mcs.api.connector;

/**
 * Selects the connector that carries a request (see ConnectorRequestFactory).
 */
public enum ConnectorId {
    /** Stores a server response in the local database. */
    API_REQUEST,
    /** Downloads a file from the server. */
    API_CALL,
    /** Posts a JSON request to the card-management server. */
    REPORTING,
    REPORTING_SECONDARY,
    /** Answers from the bundled asset templates. */
    DELAYED
}
