/*
 * Process-wide singleton that stores the host's session listener and the launcher callback, and
 * relays SDK events to them. Notification methods reach the listener only when one is set and
 * otherwise do nothing, so setSessionListener must come before any session event is to be seen.
 * clear, clearSession and resetUserState wipe the shared user model and MCSApplicationInstance,
 * but only the clearSession path also tells the launcher callback.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.CardAppSessionManager;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppSDK;

public class OnDotSdk {

    private CardAppSDK.CardAppSessionListener sessionListener;
    private CardAppLauncher.LauncherCallback launcherCallback;

    private static OnDotSdk instance;

    private OnDotSdk() {}
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized OnDotSdk getInstance() {
        if (instance == null) {
            instance = new OnDotSdk();
        }
        return instance;
    }

    public void setSessionListener(CardAppSDK.CardAppSessionListener session) {
        try {
            this.sessionListener = session;
        } catch (CardAppSessionHelper.Exception e) {
        }
    }

    public void notifySessionUpdated() {
        if (sessionListener != null) {
            sessionListener.updateHostAppSessionTime();
        }
    }

    /** The user is active in the card area: the host extends its own session. */
    public void updateHostApp() {
        notifySessionUpdated();
    }

    /** Asks the host for a new user configuration and hands it to the callback. */
    public void renewSession(CardAppSDK.OnCardAppSessionCreationCallback callback) {
        if (sessionListener != null) {
            sessionListener.renewSession(callback);
        }
    }

    /** After the lock, the session goes on with a configuration the host renews. */
    public void resumeSession() {
        // With no session listener, the renewal callback is never called, so CardAppSessionManager
        // is not re-initialised.
        renewSession(configuration -> CardAppSessionManager.init(MCSApplicationInstance.getAppContext(), configuration));
    }

    /** The location settings changed: the SDK's background work is started again. */
    public void updateStatus(Context context) {
        // init with the given context comes before start on every call, so the controller is
        // re-initialised on each status change.
        SdkController.getInstance().init(context);
        SdkController.getInstance().start();
    }

    public void notifySessionTimeout() {
        if (sessionListener != null) {
            sessionListener.onSessionTimeout();
        }
    }

    public void setLauncherCallback(CardAppLauncher.LauncherCallback callback) {
        try {
            this.launcherCallback = callback;
        } catch (CardAppSessionHelper.Exception e) {
        }
    }

    public void releaseApiManager(Context context) {
        try {
            CardAppSDKAPIManager.getInstance(context).release();
        } catch (CardAppSessionHelper.Exception e) {
        }
    }

    /**
     * Unlike clearSession, this does not notify the launcher callback.
     */
    public void resetUserState() {
        try {
            MCSUserModel.getSharedInstance(MCSApplicationInstance.getAppContext()).resetValues();
            MCSApplicationInstance.reset();
        } catch (CardAppSessionHelper.Exception e) {
        }
    }

    public void notifyLoadingIndicator(boolean show) {
        if (sessionListener != null) {
            sessionListener.loadingIndicator(show);
        }
    }

    /** Forgets the data of the previous user. */
    public void clear() {
        clearSession(MCSApplicationInstance.getAppContext());
    }

    public void clearSession(Context context) {
        MCSUserModel.getSharedInstance(context).resetValues();
        MCSApplicationInstance.reset();

        // The launcher hears of the reset only after the user model and application instance have
        // been cleared.
        if (launcherCallback != null) {
            launcherCallback.onSessionReset();
        }
    }

    public void endSessionIfActive(Context context) {
        String sessionId = MCSUserModel.getSharedInstance(context).getOndotSessionId();
        // TextUtils.isEmpty treats both null and "" as empty, so endSession is requested only when
        // a session id is stored; both of its arguments are null.
        if (!TextUtils.isEmpty(sessionId)) {
            CardAppSDKAPIManager.getInstance(context)
                    .endSession(null, null);
        }
    }
}
