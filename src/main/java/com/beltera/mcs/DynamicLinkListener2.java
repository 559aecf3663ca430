/*
 * Callback contract that receives one DynamicLink through onLink.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

public interface DynamicLinkListener2 {
    void onLink(DynamicLink dynamicLink);
}
