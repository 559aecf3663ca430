/*
 * Holds one lazily created session. setSession records the session id and access token, and marks
 * the user as logged in only when the type matches one expected value, ignoring case.
 */
package com.beltera.mcs;

import android.text.TextUtils;

import com.beltera.mcs.utils.SetPinPushResultHelper$Exception;

public class SessionState {

    private boolean loggedIn = false;

    private boolean paused = false;

    public void setPaused(boolean paused) {
        try {
            this.paused = paused;
        } catch (SetPinPushResultHelper$Exception e) {
        }
    }

    private String sessionId, accessToken;

    private static SessionState instance;

    public static SessionState getInstance() {
        if (null == instance) {
            instance = new SessionState();
        }
        return instance;
    }

    public void setSession(String type, String sessionId, String accessToken) {

        // An empty, null or different type sets loggedIn to false, overwriting any earlier true.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(StringDecoder.decodeString("", 35))) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        this.sessionId = sessionId;
        this.accessToken = accessToken;
    }


    public boolean isLoggedIn() {
        return loggedIn;
    }


}
