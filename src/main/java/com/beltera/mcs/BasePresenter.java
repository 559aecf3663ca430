package com.beltera.mcs;

import android.app.Activity;

/**
 * Base of the card issuance presenters: holds the activity they work for.
 */
public abstract class BasePresenter extends ActivityHolder {

    public BasePresenter(Activity activity) {
        super(activity);
    }
}
