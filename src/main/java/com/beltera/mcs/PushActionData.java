/*
 * Holds an actionable push action's type, title, url, label, auth flag, JSON items and extras. All
 * are stored as passed, but only url, requiresAuth and items can be read back.
 */
package com.beltera.mcs;

import com.beltera.mcs.push.actions.ActionablePushData$ParseException;

import java.util.Map;

import org.json.JSONArray;

public class PushActionData {
    private String type;
    private String title;
    private String url;
    private boolean requiresAuth;
    private String label = null;
    private JSONArray items;
    private Map<String, Object> extras;

    public PushActionData(String type, String title, String url, String label, boolean requiresAuth, JSONArray items, Map<String, Object> extras) {
        this.type = type;
        // The title goes through setTitle, so construction shares its handling of
        // ActionablePushData$ParseException.
        setTitle(title);
        this.url = url;
        this.requiresAuth = requiresAuth;
        this.items = items;
        this.label = label;
        this.extras = extras;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRequiresAuth() {
        return requiresAuth;
    }

    public JSONArray getItems() {
        return items;
    }

    public void setTitle(String title) {
        // An ActionablePushData$ParseException is caught and ignored, so the constructor does not
        // fail on the title.
        try {
            this.title = title;
        } catch (ActionablePushData$ParseException e) {
        }
    }
}
