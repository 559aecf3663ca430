package com.beltera.mcs;

import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;

/**
 * Hears the clicks on the links inside a workflow form.
 */
public interface LinkClickListener {

    void onLinkClick(View view, LinkType type, Bundle args);

    /** A link was clicked: follows it. */
    default void onLinkClicked(View view, LinkType type, Bundle args) {
        onLinkClick(view, type, args);
    }
}
