package com.beltera.mcs.spendinsights.view;

import com.beltera.mcs.views.LandingPageActivity;

/**
 * The home screen under the name the dynamic links and the upgrade check open and close it by.
 */
public class LandingScreenActivity extends LandingPageActivity {
}
