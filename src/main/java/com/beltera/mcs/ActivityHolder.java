/*
 * Abstract base that keeps a constructor-supplied Activity in a package-visible field for
 * subclasses.
 */
package com.beltera.mcs;

import android.app.Activity;

public abstract class ActivityHolder {
    Activity activity;

    public ActivityHolder(Activity ctx) {
        this.activity = ctx;
    }
}
