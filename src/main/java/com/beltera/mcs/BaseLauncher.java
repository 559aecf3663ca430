/*
 * Holds a context and a string parameter map for subclasses. Subclasses fill title, cardId and
 * intent, and callers read the results through the getters.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class BaseLauncher {

    Map<String, String> params;
    Context context;
    Intent intent;
    /**
     * title and cardId start as empty strings rather than null, so their getters return "" until a
     * subclass assigns them; getLabel returns the same title as getTitle.
     */
    String title = "";
    String cardId = "";
    String actionType;
    String actionData;

    public BaseLauncher(Context context, final Map<String, String> params) {
        this.params = params;
        this.context = context;
    }

    /** Builds the intent of the screen that the push names. */
    public void launch() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getLabel() {
        return this.title;
    }

    public String getCardId() {
        return this.cardId;
    }

    public Intent getIntent() {
        return this.intent;
    }
}
