/*
 * Callback for when the user clicks a DynamicLink.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

public interface DynamicLinkListener {
    void onLinkClicked(final DynamicLink dynamicLink);
}
