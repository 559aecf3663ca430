package com.beltera.mcs.model;

/**
 * One switch on a page of the first-run setup: the control bit it sets, its label, the text shown
 * while it is off, and whether it is on.
 */
public class OnboardingControl
{
    private int bitPos;
    private String displayLabel;
    private String offStatusDescription;
    private boolean enabled;

    public OnboardingControl(int bitPos, String displayLabel, String offStatusDescription, boolean enabled)
    {
        this.bitPos = bitPos;
        this.displayLabel = displayLabel;
        this.offStatusDescription = offStatusDescription;
        this.enabled = enabled;
    }

    public int getBitPos()
    {
        return bitPos;
    }

    public String getDisplayLabel()
    {
        return displayLabel;
    }

    public String getOffStatusDescription()
    {
        return offStatusDescription;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
