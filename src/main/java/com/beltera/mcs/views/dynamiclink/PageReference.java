package com.beltera.mcs.views.dynamiclink;

/**
 * A native screen that links can open: the page reference id the links name and the class of the
 * screen. Read from the app's page-reference asset.
 */
public class PageReference {

    private String pageReferenceId;
    private String viewClass;

    public String getPageReferenceId() {
        return pageReferenceId;
    }

    public String getViewClass() {
        return viewClass;
    }
}
