/*
 * Forwards the stored parameters to the shared API request manager, together with the client id,
 * session key and channel. It does so only when the request name equals one specific value; for
 * any other name or a null name, setup does nothing. Exceptions from sending are caught and logged
 * at debug level, so setup does not rethrow them.
 */
package com.beltera.mcs;

import android.content.Context;

import java.util.Map;

/**
 * Sends a request through the API request manager when the request name matches.
 */
public class ReportingRequest implements InsightsLoader {

	private String requestName;
	private Map<String, Object> parameters;
	private String channel;
	private String sessionKey;
	private String clientId;
	
	private AppLogger logger = new AppLogger();
	
	public ReportingRequest(Map<String, Object> parameters, String requestName, String clientId, String channel, String sessionKey) {
		this.parameters = parameters;
		this.requestName = requestName;
		this.channel = channel;
		this.sessionKey = sessionKey;
		this.clientId = clientId;
	}

	@Override
	public void setup(Context context, ConnectorCallback callback) {

		// Checking for null first means a missing name skips the request instead of throwing.
		if (requestName != null && requestName.equals(StringDecoder.decodeString("", 5))) {
            try {
				ApiRequestManager.getInstance().sendRequest(context, parameters, clientId, sessionKey, channel, callback);

            } catch (Exception e) {
                // The logged message appends the exception's message to a fixed prefix and
                // attaches the throwable.
                logger.logDebugWithThrowable(StringDecoder.decodeString("", 65),
						(StringDecoder.decodeString("", 1425)) + e.getMessage(), e);
            }
		}
	}
}
