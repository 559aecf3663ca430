package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * The Google Pay page of a card, opened from the home tiles and the carousel: the card's registration in
 * Google Pay.
 */
public class GooglePayActivity extends UserRegistrationActivity {

    @Override
    protected int getTitleRes() {
        return R.string.dcs_add_to_google_pay_title;
    }
}
