/*
 * Holds one server-described link as plain mutable fields with getters and setters and no logic of
 * its own. Every field starts null or false and keeps exactly what its setter was given; nothing
 * is validated, trimmed or defaulted. Several fields have a setter but no getter here, and
 * iconBrandable backs two getters that return the same value. Screens read the values directly:
 * DynamicLinkDetailWebView, for example, adds a header only when isShowTitleBar is true, using
 * getTitleBarText as its title.
 */
package com.beltera.mcs.views.dynamiclink;

/**
 * A link of a server-driven menu or banner: its place (page, group, order), its labels and icon,
 * where it leads (type, URL, action) and what runs before and after it is opened.
 */
public class DynamicLink {

    private String referenceId;
    private String pageReferenceId;
    private String linkDisplayKey;
    private String linkGroup;
    private String linkGroupKey;
    /**
     * The order is kept as text, so comparing two links by this string puts "10" before "2"; a
     * numeric order needs the value parsed first.
     */
    private String linkOrder;
    /**
     * Starts false; set only through setDynamic.
     */
    private boolean dynamic;
    private String linkAction;
    private String linkDataContent;
    private String linkDescription;
    private String linkPrimaryText;
    private String linkSecondaryText;
    private String linkLabel1;
    private String linkLabel2;
    private String linkLabel3;
    private String linkLabel4;
    private String featureToken;
    /**
     * The link type and URL type are free text with no fixed set of values checked here.
     */
    private String linkType;
    private String linkUrl;
    private String linkUrlType;
    private String linkIcon;
    /**
     * The count is stored as text and is null until set; nothing here parses it.
     */
    private String badgeCount;
    private boolean iconBrandable;
    private String titleBarButtonLabel;
    /**
     * With this false, DynamicLinkDetailWebView adds no header, and the title bar text is not
     * shown.
     */
    private boolean showTitleBar;
    private String titleBarText;
    /**
     * Raw bytes of the parameters to post; the setter stores the caller's array and the getter
     * returns that same array, so a change through either reference shows in both.
     */
    private byte[] postParams;
    /**
     * Null until set; a link with no action before or after opening keeps null here.
     */
    private DynamicLinkAction preAction;
    private DynamicLinkAction postAction;

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getPageReferenceId() {
        return pageReferenceId;
    }

    public void setPageReferenceId(String pageReferenceId) {
        this.pageReferenceId = pageReferenceId;
    }

    public String getLinkDisplayKey() {
        return linkDisplayKey;
    }

    public void setLinkDisplayKey(String linkDisplayKey) {
        this.linkDisplayKey = linkDisplayKey;
    }

    public void setLinkGroup(String linkGroup) {
        this.linkGroup = linkGroup;
    }

    public String getLinkGroupKey() {
        return linkGroupKey;
    }

    public void setLinkGroupKey(String linkGroupKey) {
        this.linkGroupKey = linkGroupKey;
    }

    public String getLinkOrder() {
        return linkOrder;
    }

    public void setLinkOrder(String linkOrder) {
        this.linkOrder = linkOrder;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public String getLinkAction() {
        return linkAction;
    }

    public void setLinkAction(String linkAction) {
        this.linkAction = linkAction;
    }

    public void setLinkDataContent(String linkDataContent) {
        this.linkDataContent = linkDataContent;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }

    public void setLinkPrimaryText(String linkPrimaryText) {
        this.linkPrimaryText = linkPrimaryText;
    }

    public void setLinkSecondaryText(String linkSecondaryText) {
        this.linkSecondaryText = linkSecondaryText;
    }

    public String getLinkLabel1() {
        return linkLabel1;
    }

    public void setLinkLabel1(String linkLabel1) {
        this.linkLabel1 = linkLabel1;
    }

    public String getLinkLabel2() {
        return linkLabel2;
    }

    public void setLinkLabel2(String linkLabel2) {
        this.linkLabel2 = linkLabel2;
    }

    public String getLinkLabel3() {
        return linkLabel3;
    }

    public void setLinkLabel3(String linkLabel3) {
        this.linkLabel3 = linkLabel3;
    }

    public String getLinkLabel4() {
        return linkLabel4;
    }

    public void setLinkLabel4(String linkLabel4) {
        this.linkLabel4 = linkLabel4;
    }

    public void setFeatureToken(String featureToken) {
        this.featureToken = featureToken;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrlType() {
        return linkUrlType;
    }

    public void setLinkUrlType(String linkUrlType) {
        this.linkUrlType = linkUrlType;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(String badgeCount) {
        this.badgeCount = badgeCount;
    }

    /** Whether the icon takes the app's brand colour (the row views tint it). */
    public boolean isIconTintEnabled() {
        return iconBrandable;
    }

    /**
     * Returns the same iconBrandable value as isIconTintEnabled, so both always agree.
     */
    public boolean isIconTintRequired() {
        return iconBrandable;
    }

    public void setIconBrandable(boolean iconBrandable) {
        this.iconBrandable = iconBrandable;
    }

    public void setTitleBarButtonLabel(String titleBarButtonLabel) {
        this.titleBarButtonLabel = titleBarButtonLabel;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public String getTitleBarText() {
        return titleBarText;
    }

    public void setTitleBarText(String titleBarText) {
        this.titleBarText = titleBarText;
    }

    /**
     * The array itself is returned, not a copy.
     */
    public byte[] getPostParams() {
        return postParams;
    }

    public void setPostParams(byte[] postParams) {
        this.postParams = postParams;
    }

    public void setPreAction(DynamicLinkAction preAction) {
        this.preAction = preAction;
    }

    public DynamicLinkAction getPostAction() {
        return postAction;
    }

    public void setPostAction(DynamicLinkAction postAction) {
        this.postAction = postAction;
    }
}
