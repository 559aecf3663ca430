package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.views.LandingPageActivity;

import java.util.Map;

/**
 * A push about onboarding: its tap opens the landing page of the card area, which leads the user on.
 */
public class ActionSbHandler extends BaseLauncher {

    public ActionSbHandler(Context context, Map<String, String> params) {
        super(context, params);
        intent = new Intent(context, LandingPageActivity.class);
    }
}
