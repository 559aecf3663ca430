/*
 * Carries the four texts of a link action's confirmation dialog as plain fields, each with a
 * getter and setter. All four start null, and nothing here checks or defaults them.
 */
package com.beltera.mcs.views.dynamiclink;

/**
 * The dialog of a link action: title, text and the labels of its two buttons.
 */
public class DynamicLinkShowDialog {

    private String actionTitle;
    private String actionDescription;
    /**
     * The two button labels are stored independently, so one can be set while the other stays
     * null; a reader has to handle either being absent.
     */
    private String actionPositiveButtonLabel;
    private String actionNegativeButtonLabel;

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public String getActionPositiveButtonLabel() {
        return actionPositiveButtonLabel;
    }

    public void setActionPositiveButtonLabel(String actionPositiveButtonLabel) {
        this.actionPositiveButtonLabel = actionPositiveButtonLabel;
    }

    public String getActionNegativeButtonLabel() {
        return actionNegativeButtonLabel;
    }

    public void setActionNegativeButtonLabel(String actionNegativeButtonLabel) {
        this.actionNegativeButtonLabel = actionNegativeButtonLabel;
    }
}
