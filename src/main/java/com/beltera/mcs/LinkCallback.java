package com.beltera.mcs;

import java.util.List;

/**
 * Told the link sections of a page once they are stored and read back.
 */
public interface LinkCallback {

    void onPagesLoaded(String linkId, List<DynamicLinkPage> pages, boolean loaded);
}
