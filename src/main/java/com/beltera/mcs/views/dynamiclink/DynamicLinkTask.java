/*
 * Defers processing of one link: the constructor captures the controller, context, presenter,
 * fallback, link, its id, parameters and force flag, and onStart hands them unchanged to the
 * controller's processLink. Stopping and resetting do nothing, so that call is the task's only
 * effect.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.FallbackCallback;

import java.util.Map;

class DynamicLinkTask extends DialogCallback {
    final DynamicLinkController controller;
    final Context context;
    final ContactPresenterView presenter;
    final FallbackCallback fallback;
    final DynamicLink link;
    final String linkId;
    /**
     * A raw Map, passed on without any type checks.
     */
    final Map params;
    final boolean force;

    DynamicLinkTask(DynamicLinkController controller, Context context,
                    ContactPresenterView presenter, FallbackCallback fallback,
                    DynamicLink link, String linkId, Map params, boolean force) {
        this.controller = controller;
        this.context = context;
        this.presenter = presenter;
        this.fallback = fallback;
        this.link = link;
        this.linkId = linkId;
        this.params = params;
        this.force = force;
    }

    @Override
    public void onStart() {
        // Another start repeats the call with the same captured values.
        this.controller.processLink(this.context, this.presenter, this.fallback, this.link, this.linkId, this.params, this.force);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReset() {
    }
}
