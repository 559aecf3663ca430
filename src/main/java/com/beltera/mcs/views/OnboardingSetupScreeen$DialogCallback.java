package com.beltera.mcs.views;

import com.beltera.mcs.DcsCallbackAdapter;

/** The set-up wizard's dialog callback: its buttons leave the wizard where it is. */
public class OnboardingSetupScreeen$DialogCallback extends DcsCallbackAdapter {

    final OnboardingSetupScreeen screen;

    public OnboardingSetupScreeen$DialogCallback(OnboardingSetupScreeen screen) {
        this.screen = screen;
    }
}
