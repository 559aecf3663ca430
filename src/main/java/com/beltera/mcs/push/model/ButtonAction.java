package com.beltera.mcs.push.model;

import java.io.Serializable;

/**
 * An action button of a notification: its id, the label shown on it and the operation it confirms.
 */
public class ButtonAction implements Serializable {

    private final String buttonId;
    private final String displayLabel;
    private final String actionOpId;

    public ButtonAction(String buttonId, String displayLabel, String actionOpId) {
        this.buttonId = buttonId;
        this.displayLabel = displayLabel;
        this.actionOpId = actionOpId;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getActionOpId() {
        return actionOpId;
    }
}
