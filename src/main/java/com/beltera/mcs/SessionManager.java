/*
 * Holds HTTP session state: one shared cookie manager accepting all cookies, a session ID kept in
 * the user model, and an authorization header built from two decrypted resource strings.
 * getInstance sets the cookie policy and may install the manager as the default handler;
 * setCookiesFromHeaders then feeds matching response headers into both the cookie store and the
 * user model.
 */
package com.beltera.mcs;

import android.content.Context;
import android.util.Base64;

import com.beltera.mcs.http.OndotAuthObject$ArrayOutOfBoundsException;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

public class SessionManager {

    private static final CookieManager cookieManager;
    String cookieHeaderName = "";
    private static SessionManager instance;

    static {
        CookieManager tempCookieManager = null;
        try{ tempCookieManager = new CookieManager(); } catch (OndotAuthObject$ArrayOutOfBoundsException e) {}
        cookieManager = tempCookieManager;
    }

    /**
     * Lazily creates the single instance; the cookie policy and handler setup below run only on
     * that first call.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            // Installs the manager as the default handler outside SDK mode, or in SDK mode only
            // when the boolean resource allows it.
            if ((!OnDotAppUtils.isSdkMode()) || (OnDotAppUtils.isSdkMode() &&
                    MCSApplicationInstance.getContext().getResources().getBoolean(R.bool.app_set_sdk_cookie_manager_as_default))) {
                CookieHandler.setDefault(cookieManager);
            }
        }

        return instance;
    }

    private SessionManager() {

    }

    public List<HttpCookie> getCookies2() {
        // Returns null rather than an empty list when the store holds no cookies, so callers must
        // check for null.
        return (cookieManager.getCookieStore().getCookies().isEmpty() ? null : cookieManager.getCookieStore().getCookies());
    }

    public void setCookiesFromHeaders(Map<String, String> responseHeaders, Context context) {
        if (responseHeaders != null) {
            for (Map.Entry<String, String> cookieEntry : responseHeaders.entrySet()) {
                final String name = cookieEntry.getKey();
                final String value = cookieEntry.getValue();

                // Header names match case-insensitively; a matching non-null value is also saved
                // as the session ID.
                if (value != null && name.equalsIgnoreCase(StringDecoder.decode(6, ""))) {
                    setSessionId(value, context);
                }

                if (StringDecoder.decode(6, "").equalsIgnoreCase(name))
                {
                    // Only the first cookie parsed from the value is stored, under no URI; an
                    // unparseable value makes HttpCookie.parse throw IllegalArgumentException.
                    cookieManager.getCookieStore().add(null,HttpCookie.parse(cookieEntry.getValue()).get(0));
                }

            }
        }
    }

    public static String getSessionValue(Context context) { return getSessionId(context); }

    /**
     * Retrieves Session Identification String from the user model
     *
     * @return the Session Identification String
     */
    public static String getSessionId(Context context) {
        try {
            return MCSUserModel.getSharedInstance(context).getOndotSessionId();
        } catch (OndotAuthObject$ArrayOutOfBoundsException e) {
            // A failure to reach the user model yields null instead of an exception.
            return null;
        }
    }

    public String buildAuthHeader(Context context) {
        StringBuilder builder = new StringBuilder();
        String header = "";

        String deviceID = CryptoUtils.decryptValue(context.getString(R.string.app_authHeadersKey), context, true);
        String certificateID = CryptoUtils.decryptValue(context.getString(R.string.app_authHeadersValue), context, true);

        // Both decrypted values must be non-null and non-empty; otherwise the method returns an
        // empty string.
        if (deviceID != null
                && deviceID.length() != 0
                && certificateID != null
                && certificateID.length() != 0) {

            builder.append(StringDecoder.decode(96, ""));
            StringBuilder value = new StringBuilder();

            value.append(deviceID)
                    .append("")
                    .append(certificateID);

            // NO_WRAP keeps the Base64 text on one line, as a header value requires.
            builder.append(Base64.encodeToString(value.toString().getBytes(), Base64.NO_WRAP));
            header = builder.toString();
        }
        return header;
    }

    public static void setSessionId(String sessionId, Context context) {
        try {
            MCSUserModel.getSharedInstance(context).setOndotSessionId(sessionId);
        } catch (OndotAuthObject$ArrayOutOfBoundsException e) {
        }
    }
}
