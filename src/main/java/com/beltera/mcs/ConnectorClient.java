package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.api.connector.CbesConnector$IOException;
import com.beltera.mcs.api.connector.ConnectorId;
import com.beltera.mcs.exception.OndotBlankValueError;
import com.beltera.mcs.exception.OndotConnectorIdNullException;

import java.util.Map;

/**
 * ConnectorClient is the singleton entry point for invoking a connector.
 *
 * <p>Flow:
 * <ol>
 *   <li>Obtain the instance via {@link #getInstance()}.</li>
 *   <li>Build a {@link ConnectorRequest}.</li>
 *   <li>Call {@link #connect(ConnectorRequest, String, Context, String, ConnectorCallback)}.</li>
 * </ol>
 */
public class ConnectorClient {

    private static ConnectorClient instance;
    private String appKey;

    private ConnectorClient() {
    }

    /**
     * Returns the shared {@code ConnectorClient} instance.
     *
     * @return singleton client used to initiate connector calls
     */
    public static ConnectorClient getInstance() {
        if (instance == null) instance = new ConnectorClient();
        return instance;
    }

    /**
     * Initiates a connector invocation.
     *
     * @param request prepared request containing headers, params and routing info.
     * @param publicKey value passed on to the connector setup.
     * @param context context used by the connector setup.
     * @param applicationKey optional override; a default key is used if {@code null}.
     * @param callback receives success/failure updates.
     * @throws OndotConnectorIdNullException if the {@link ConnectorRequest} carries a null {@link ConnectorId}.
     */
    public void connect(
            ConnectorRequest request,
            String publicKey,
            Context context,
            String applicationKey,
            ConnectorCallback callback
    ) throws OndotConnectorIdNullException {
        if (request.getConnectorId() == null) {
            throw new OndotConnectorIdNullException();
        }
        this.appKey = applicationKey != null ? applicationKey : StringDecoder.decodeString("", 5);
        InsightsLoader setup = ConnectorRequestFactory.create(
                request.getConnectorId(),
                request.getParams(),
                request.getHeaders(),
                publicKey,
                appKey,
                request.getEndpoint(),
                request.getRequestName()
        );
        setup.setup(context, callback);
    }

    /**
     * Loads service data for the given url; a default application key is stored if none is set yet.
     *
     * @param context application or activity context.
     * @param url backend URL that the connector targets.
     * @param appKey value passed on to the loader.
     * @param cb receives the results or errors.
     * @throws OndotBlankValueError if context or url is missing.
     */
    public void send(Context context, String url, String appKey, ValueListener cb) throws OndotBlankValueError {
        requireNonNull(context);
        requireNonNull(url);
        this.appKey = this.appKey != null ? this.appKey : StringDecoder2.decodeString(46, "");
        new ServiceDataLoader(url, appKey).initialize(context, cb);
    }

    private void requireNonNull(Object obj) {
        if (obj == null)
            try {
                throw new OndotBlankValueError(StringDecoder2.decodeString(251, ""));
            } catch (CbesConnector$IOException e) {

            }
    }
}
