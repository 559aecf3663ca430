package com.beltera.mcs;

import android.app.Application;

/**
 * The application class of the card-management app; its tag marks the app's log entries.
 */
public class MCSApplication extends Application {

    public static final String appTag = MCSApplication.class.getSimpleName();
}
