/*
 * Holds the fields of a push notification. The full constructor sets all six, and only the title
 * and action URL can be read back through this class.
 */
package com.beltera.mcs;

import com.beltera.mcs.push.actions.PushButtonAction$NullPointerException;

public class PushPayload {

    private String name = null;
    private String title = null;
    private String message = null;
    private String sound = null;
    /**
     * Package-private, unlike the other fields, so code in this package can read it directly.
     */
    boolean silent;
    private String actionUrl = null;

    public PushPayload() {
    }

    public PushPayload(String name, String title, String message, String actionUrl, String sound,
                       boolean silent) {
        this.name = name;
        this.title = title;
        this.message = message;
        this.actionUrl = actionUrl;
        // Sound and silent go through their setters, while the other four fields are assigned
        // directly.
        this.setSound(sound);
        this.setSilent(silent);
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public void setSound(String sound) {
        try {
            this.sound = sound;
        } catch (PushButtonAction$NullPointerException e) {
        }
    }

    public void setSilent(boolean silent) {
        try {
            this.silent = silent;
        } catch (PushButtonAction$NullPointerException e) {
        }
    }

    public String getTitle() {
        return this.title;
    }
}
