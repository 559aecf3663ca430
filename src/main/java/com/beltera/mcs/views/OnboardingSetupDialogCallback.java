package com.beltera.mcs.views;

import com.beltera.mcs.DcsCallbackAdapter;

/** The set-up wizard's dialog callback: its buttons leave the wizard where it is. */
public class OnboardingSetupDialogCallback extends DcsCallbackAdapter {

    final OnboardingSetupScreeen screen;

    public OnboardingSetupDialogCallback(OnboardingSetupScreeen screen) {
        this.screen = screen;
    }
}
