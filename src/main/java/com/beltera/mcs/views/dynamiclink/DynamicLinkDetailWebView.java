package com.beltera.mcs.views.dynamiclink;

/**
 * The page of a web link opened from a detail screen: the link page under a title bar with the link's
 * title, when the link asks for one.
 */
public class DynamicLinkDetailWebView extends CardHubWebViewActivity {

    @Override
    public void initViews() {
        super.initViews();
        DynamicLink link = DynamicLinkController.getInstance().getDynamicLink();
        if (link != null && link.isShowTitleBar()) {
            setupHeader(true, true, false, link.getTitleBarText());
        }
    }
}
