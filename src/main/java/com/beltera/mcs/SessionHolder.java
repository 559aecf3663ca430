/*
 * Holds session state: the account, a SettingsFlags callback, a token and an active flag. Each is
 * written through its own setter, and only the account and the active flag can be read back from
 * this class.
 */
package com.beltera.mcs;

import com.beltera.mcs.sdk.internal.api.response.GetUserInfoResponse$ArrayOutOfBoundsException;

public class SessionHolder {

    private SettingsFlags callback;

    private PrimaryDeviceInfo account;
    /**
     * False until setActive(true) is called.
     */
    private boolean          active;

    private String token;

    public PrimaryDeviceInfo getAccount() {
        return account;
    }

    public void setAccount(PrimaryDeviceInfo account) {
        try {
            this.account = account;
        }catch (GetUserInfoResponse$ArrayOutOfBoundsException e){}
    }

    public void setCallback(SettingsFlags callback){
        try {
            this.callback = callback;
        }catch (GetUserInfoResponse$ArrayOutOfBoundsException e){}
    }

    public void setToken(String token){
        try {
            this.token = token;
        }catch (GetUserInfoResponse$ArrayOutOfBoundsException e){}
    }

    public void setActive(boolean active) {
        try {
            this.active = active;
        }catch (GetUserInfoResponse$ArrayOutOfBoundsException e){}
    }

    public boolean isActive() {
        return active;
    }

}
