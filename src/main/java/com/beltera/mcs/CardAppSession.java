/*
 * Keeps one shared holder for a card app launch callback and its screen params. setScreenParams
 * stores the params and then calls the callback's onLaunched, so a callback must be registered
 * before that call if it is to be told.
 */
package com.beltera.mcs;

import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.helper.CardAppPushNotificationHelper$NullPointerException;

/**
 * Holds card application session state, including launcher callback and screen params.
 */
public class CardAppSession {
    private static CardAppSession instance;

    private CardAppLauncher.LaunchCallback launcherCallback;
    private CardAppScreenParams screenParams;

    public void setLauncherCallback(CardAppLauncher.LaunchCallback launcherCallback) {
        try {
            this.launcherCallback = launcherCallback;
        } catch (CardAppPushNotificationHelper$NullPointerException ne) {
        }
    }

    public CardAppScreenParams getScreenParams() {
        return screenParams;
    }

    /**
     * Storing comes before notifying, so a callback that reads getScreenParams inside onLaunched
     * sees the new value.
     */
    public void setScreenParams(CardAppScreenParams screenParams) {
        try {
            storeScreenParams(screenParams);
            notifyLaunched();
        } catch (CardAppPushNotificationHelper$NullPointerException ne) {
        }
    }

    public void storeScreenParams(CardAppScreenParams screenParams) {
        try {
            this.screenParams = screenParams;
        } catch (CardAppPushNotificationHelper$NullPointerException ne) {
        }

    }

    /**
     * Does nothing while no callback is set; storeScreenParams on its own does not notify.
     */
    public void notifyLaunched() {
        if (null != launcherCallback) {
            launcherCallback.onLaunched();
        }
    }

    // Private constructor
    private CardAppSession() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized CardAppSession getInstance() {
        if (instance == null) {
            instance = new CardAppSession();
        }
        return instance;
    }
}
