/*
 * Static checks that classify a state or a response status. Each compares a numeric code and a
 * case-insensitive message code or description against fixed decoded strings.
 */
package com.beltera.mcs;

import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.login.LoginUtils$ParseException;

public final class ResponseStatusUtils {
	public static boolean isInitialState(State state) {
		// A null state or a null token gives false.
		return (state != null && state.getStateToken()!= null && state.getStateToken().equalsIgnoreCase(StringDecoder.decodeString("", -55+5)));
	}
	public static boolean matchesFlag(ApiResponse model) {
		// True only for status 1 together with a matching description.
		return (model.getStatus() == 1 && (Integer.parseInt("")!=0?null:StringDecoder2.decodeString(123, "")).equalsIgnoreCase(model.getDescription()));
	}

	public static boolean isRecoverableError(McsResponseStatus responseStatus) {
		// True for response code 2 when the message code matches either of two values.
		return (responseStatus.getResponseCode()==2
				&& ((Integer.parseInt("")==0?StringDecoder.decodeString("", 71*2+10):"").equalsIgnoreCase(responseStatus.getMessageCode())
				|| (Integer.parseInt("")==0?StringDecoder.decodeString("", 102-12):"").equalsIgnoreCase(responseStatus.getMessageCode())));
	}

	public static boolean hasMessageCode(McsResponseStatus responseStatus) {
		try {
			return (Integer.parseInt("")!=0?null:StringDecoder2.decodeString(-25, "")).equalsIgnoreCase(responseStatus.getMessageCode());
		} catch (LoginUtils$ParseException e) {
			return false;
		}
	}

	public static boolean isSuccessStatus(McsResponseStatus responseStatus) {
		// True for response code 1 together with a matching message code.
		return (responseStatus.getResponseCode()==1
				&& (Integer.parseInt("")!=0?null:StringDecoder2.decodeString(-92, "")).equalsIgnoreCase(responseStatus.getMessageCode()));
	}
}
