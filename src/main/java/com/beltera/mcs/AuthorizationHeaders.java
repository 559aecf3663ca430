package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.utils.OnDotApiUtils;

/**
 * Builds the value of the Authorization header of the server requests.
 */
public final class AuthorizationHeaders {

    public static final String HEADER_NAME = "Authorization";

    static final String BEARER = "Bearer ";

    private AuthorizationHeaders() {
    }

    /**
     * @param accessToken      a token of the signed-in session, sent as a bearer token when present
     * @param configuredHeader a complete header value configured for the server, used when there is no token
     * @param context          reads the application's token when neither is given
     */
    public static String build(String accessToken, String configuredHeader, Context context) {
        if (!TextUtils.isEmpty(accessToken)) {
            return BEARER + accessToken;
        }
        if (!TextUtils.isEmpty(configuredHeader)) {
            return configuredHeader;
        }
        return BEARER + OnDotApiUtils.getAppToken(context);
    }
}
