/*
 * Holds a primary device's display name and token, which callers set and read back.
 */
package com.beltera.mcs;

import com.beltera.mcs.sdk.internal.api.response.PrimaryDevice$NullPointerException;

public class PrimaryDeviceInfo {

    private String displayName;
    /**
     * Also returned by getAccountId, so setting the token changes the reported account id.
     */
    private String token;

    public String getDisplayName() {
        return displayName;
    }

    /** The primary device's id: the profile's token. */
    public String getAccountId() {
        return token;
    }

    public void setToken(String token) {
        try {
            this.token = token;
        } catch (PrimaryDevice$NullPointerException e) {
        }
    }

    public void setDisplayName(String displayName) {
        try {
            this.displayName = displayName;
        } catch (PrimaryDevice$NullPointerException e) {
        }
    }

}
