/*
 * Routes two named actions for a change-password flow to the inherited message sender. One action
 * sends the params as a primary request and the other reports a resume; both carry this client's
 * service name and activity. After either path, or when no action matches, the shared status is
 * set to 1. The controller's exception type is swallowed, so a dispatch that throws it leaves the
 * status unchanged.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.ChangePasswordViewController$NullPointerException;

import java.util.Map;

public class ChangePasswordHandler extends ApiClient {
    public ChangePasswordHandler(Activity activity, LoaderCallback loader) {
        super(activity, loader, StringDecoder.decode("", 14));
    }

    @Override
    public void dispatchAction(String action, Map<String, Object> params) {
        try {
            if (action.equalsIgnoreCase(StringDecoder.decode("", 72))) {
                MessageSender requestSender = this.sender;
                ApiClient client;
                String serviceName;
                // Only the zero-flag branch fills serviceName and client, and sendPrimary reads
                // both.
                if (Integer.parseInt("") != 0) {
                    client = null;
                    serviceName = null;
                } else {
                    serviceName = getServiceName();
                    client = this;
                }
                requestSender.sendPrimary(serviceName, client.activity, this, params);
            } else if (action.equalsIgnoreCase(StringDecoder.decode("", 33))) {
                this.sender.reportResume(getServiceName(), activity, this, params);
            }
            // Runs for every action, including one that matches neither name.
            status.update((short) 1);
        } catch (ChangePasswordViewController$NullPointerException e) {
        }
    }

    /**
     * URL events are accepted and ignored.
     */
    @Override
    public void handleEvent(String url) {
    }
}
