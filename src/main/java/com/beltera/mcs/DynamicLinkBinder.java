package com.beltera.mcs;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

/**
 * Callback interface to notify on dynamic link bindings
 */

public interface DynamicLinkBinder {

    void onLinkBound(DynamicLink dynamicLink, Object obj);

}
