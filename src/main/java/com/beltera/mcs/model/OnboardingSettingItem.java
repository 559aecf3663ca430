/*
 * Holds one setup page as values fixed once in the constructor, plus a list of switches that
 * callers add after construction through addControls. The list starts empty rather than null, so
 * getControls can be looped over before any control is added. getControls returns the stored list
 * itself, so changes made through it show up in the item.
 */
package com.beltera.mcs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the first-run setup: its step (0 my location, 1 transaction types, 2 device
 * location), icon, texts and switches.
 */
public class OnboardingSettingItem
{
    private int currentStep;
    private int resPageIcon;
    private String pageDescription;
    private String bodyDescription1;
    private String bodyDescription2;
    private List<OnboardingControl> controls = new ArrayList<OnboardingControl>();

    public OnboardingSettingItem(int currentStep, int resPageIcon, String pageDescription,
                                 String bodyDescription1, String bodyDescription2)
    {
        this.currentStep = currentStep;
        this.resPageIcon = resPageIcon;
        this.pageDescription = pageDescription;
        this.bodyDescription1 = bodyDescription1;
        this.bodyDescription2 = bodyDescription2;
    }

    public int getCurrentStep()
    {
        return currentStep;
    }

    public int getResPageIcon()
    {
        return resPageIcon;
    }

    public String getBodyDescription1()
    {
        return bodyDescription1;
    }

    public String getBodyDescription2()
    {
        return bodyDescription2;
    }

    public List<OnboardingControl> getControls()
    {
        return controls;
    }

    public void addControls(OnboardingControl control)
    {
        // Duplicates are kept, and the order of the calls becomes the order of the list.
        controls.add(control);
    }
}
