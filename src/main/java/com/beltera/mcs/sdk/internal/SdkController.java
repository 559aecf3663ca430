package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.SdkInitializer;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.service.MCSAppService;

/**
 * Keeps the SDK running in the background: it restores the SDK from its stored configuration when the
 * process has lost it, and starts the service that keeps the location monitoring when the app's task
 * is removed ({@link MCSAppService}).
 */
public class SdkController {

    private static SdkController instance;

    private Context context;

    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    private SdkController() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        try {
            CardAppSDK.getInstance();
        } catch (CardAppNotInitializedException e) {
            SdkInitializer.init(this.context);
        }
    }

    public void start() {
        if (context != null && !MCSAppService.isRunning()) {
            context.startService(new Intent(context, MCSAppService.class));
        }
    }
}
