package com.beltera.mcs.dynamicworkflow.core.model;

/**
 * A workflow page from the bundled page list: the page reference it answers to, how it is shown
 * (an activity or a popup) and the class that shows it.
 */
public class Page {

    private String pageName;
    private String viewType;
    private String viewClass;

    public String getPageName() {
        return pageName;
    }

    public String getViewType() {
        return viewType;
    }

    public String getViewClass() {
        return viewClass;
    }
}
