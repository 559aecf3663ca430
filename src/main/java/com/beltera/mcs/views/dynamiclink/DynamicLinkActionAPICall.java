package com.beltera.mcs.views.dynamiclink;

/**
 * The API call of a link action: a card-management operation (op id) or a URL, with its parameters
 * (a JSON object).
 */
public class DynamicLinkActionAPICall {

    private String opId;
    private String actionLinkURL;
    private byte[] postParams;

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getActionLinkURL() {
        return actionLinkURL;
    }

    public void setActionLinkURL(String actionLinkURL) {
        this.actionLinkURL = actionLinkURL;
    }

    public byte[] getPostParams() {
        return postParams;
    }

    public void setPostParams(byte[] postParams) {
        this.postParams = postParams;
    }
}
