package com.beltera.mcs.sdk;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.CardAppConfigPrefs;
import com.beltera.mcs.CardAppInitializer;
import com.beltera.mcs.DeviceConfigHolder;
import com.beltera.mcs.PushNotificationHandler;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.sdk.exception.ValidationException;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.CardAppSDKAPIManager;
import com.beltera.mcs.sdk.internal.OnDotSdk;
import com.beltera.mcs.sdk.internal.SdkController;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * The SDK's public face. The host initialises it once with {@link #initialize}, then launches the card
 * area for its signed-in user with {@link #launch} (or {@link #launchForNotification} for a push
 * message), hands it the push messages ({@link #onNotificationReceived}) and the device's changes
 * ({@link #updateDevice}), and clears the session when its user signs out ({@link #clearCardAppSession}).
 */
public class CardAppSDK {

    /** Told whether {@link #initialize} succeeded. */
    public interface CardAppInitializationListener {
        void onCardAppInitialized(CardAppSDK cardAppSDK);

        void onCardAppInitializationFailed(CardAppError cardAppError);
    }

    /** Told when a launch has shown its first screen or failed, and when the user leaves the card area. */
    public interface CardAppLaunchListener {
        void onCardAppLaunchCompleted();

        void onCardAppLaunchFailed(CardAppError cardAppError);

        void exitFromCardApp();
    }

    /** The host's side of the session: it renews the session and keeps its own session alive. */
    public interface CardAppSessionListener {
        void onSessionTimeout();

        /** The host creates a new user configuration and hands it to the callback. */
        void renewSession(OnCardAppSessionCreationCallback onCardAppSessionCreationCallback);

        /** The user is active in the card area; the host extends its own session. */
        void updateHostAppSessionTime();

        /** Shows or hides the host's loading indicator; a host without one keeps this. */
        default void loadingIndicator(boolean show) {
        }
    }

    public interface OnCardAppSessionCreationCallback {
        void onSessionCreated(CardAppUserConfiguration configuration);
    }

    /** Asked to authenticate the user again before the server goes on with a request. */
    public interface CardAppStepUpAuthenticationListener {
        void onStepUpAuthenticationRequired(StepUpAuthenticationCallback callback);
    }

    public interface StepUpAuthenticationCallback {
        void onStepUpAuthenticationCompleted(boolean authenticated, String authenticationToken);
    }

    /** Told the result of a call that asks the card-management server. */
    public interface CardAppResultListener {
        void onResult(CardAppResult cardAppResult);
    }

    /** Receives the SDK's log entries. */
    public interface CardAppLogger {
        void log(String message);
    }

    private static CardAppSDK instance;
    private static CardAppLaunchListener launchListener;
    private static CardAppLogger logger;
    private static boolean debugModeEnabled;
    private static boolean navigationSupported;

    private final Context context;
    private CardAppStepUpAuthenticationListener stepUpAuthenticationListener;

    private CardAppSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Initialises the SDK with the host's configuration; the host is told as soon as the SDK can be used.
     * The configuration is then kept, so that the SDK can be restored when the process is started again
     * without the host ({@link SdkInitializer}).
     *
     * @throws CardAppNotInitializedException when there is no configuration to initialise with
     */
    public static void initialize(Context context, CardAppConfiguration configuration,
                                  CardAppInitializationListener listener) throws CardAppNotInitializedException {
        if (context == null || configuration == null) {
            throw new CardAppNotInitializedException(
                    CardAppErrorConstant.getDefaultMessage(CardAppErrorConstant.MISSING_CONFIGURATION));
        }
        CardAppError error = validate(configuration);
        if (error != null) {
            listener.onCardAppInitializationFailed(error);
            return;
        }
        internalInit(context, configuration);
        listener.onCardAppInitialized(instance);
        CardAppConfigPrefs.saveConfiguration(context, configuration);
    }

    private static CardAppError validate(CardAppConfiguration configuration) {
        if (configuration.getCardAppDeploymentConfiguration() == null
                || configuration.getCardAppServerConfiguration() == null) {
            return CardAppError.createMissingConfigurationError(null);
        }
        try {
            if (!configuration.getCardAppServerConfiguration().validate()) {
                return CardAppError.createMissingConfigurationError(null);
            }
        } catch (ValidationException e) {
            return CardAppError.createMissingConfigurationError(e.getMessage());
        }
        return null;
    }

    /**
     * Applies a configuration (the host's, or the one stored by {@link #initialize}) and starts the
     * SDK's background work.
     */
    public static void internalInit(Context context, CardAppConfiguration configuration) {
        if (configuration == null) {
            return;
        }
        CardAppInitializer.initialize(context, configuration);
        if (instance == null) {
            instance = new CardAppSDK(context);
        }
        SdkController.getInstance().init(context);
        SdkController.getInstance().start();
    }

    public static CardAppSDK getInstance() throws CardAppNotInitializedException {
        if (instance == null) {
            throw new CardAppNotInitializedException(
                    CardAppErrorConstant.getDefaultMessage(CardAppErrorConstant.SDK_NOT_INITIALIZED));
        }
        return instance;
    }

    public static void setCardAppLaunchListener(CardAppLaunchListener listener) {
        launchListener = listener;
    }

    public CardAppLaunchListener getLaunchListener() {
        return launchListener;
    }

    public static void setLogger(CardAppLogger cardAppLogger) {
        logger = cardAppLogger;
    }

    public static CardAppLogger getLogger() {
        return logger;
    }

    public static void setDebugModeEnabled(boolean enabled) {
        debugModeEnabled = enabled;
    }

    public static boolean isDebugModeEnabled() {
        return debugModeEnabled;
    }

    /** Whether the host shows the SDK's screens that are asked for (card detail …) through the landing page. */
    public static void setNavigationSupported(boolean supported) {
        navigationSupported = supported;
    }

    public static boolean isNavigationSupported() {
        return navigationSupported;
    }

    /** Opens the card area for the user of the configuration. */
    public void launch(Context context, CardAppUserConfiguration userConfiguration) {
        launch(context, userConfiguration, CardAppLauncher.LauncherType.SDK, null);
    }

    /** Opens the card area for the user of the configuration, on the screen of a push message. */
    public void launchForNotification(Context context, CardAppUserConfiguration userConfiguration,
                                      CardAppNotificationData notificationData) {
        launch(context, userConfiguration, CardAppLauncher.LauncherType.NOTIFICATION, notificationData);
    }

    private void launch(Context context, CardAppUserConfiguration userConfiguration,
                        CardAppLauncher.LauncherType launcherType, CardAppNotificationData notificationData) {
        if (!isValid(userConfiguration)) {
            if (launchListener != null) {
                launchListener.onCardAppLaunchFailed(CardAppError.createMissingConfigurationError(null));
            }
            return;
        }
        CardAppLauncher.getInstance().launch(context, userConfiguration, launcherType, notificationData, () -> {
            if (launchListener != null) {
                launchListener.onCardAppLaunchCompleted();
            }
        });
    }

    private static boolean isValid(CardAppUserConfiguration userConfiguration) {
        try {
            return userConfiguration != null && userConfiguration.validate();
        } catch (ValidationException e) {
            return false;
        }
    }

    /**
     * Handles a push message of the SDK: a notification while the app is in the background, a dialog
     * while it is in use (the listener is told which button closed it).
     */
    public CardAppNotificationResult onNotificationReceived(Context context, Intent launchIntent, RemoteMessage remoteMessage,
                                                           PushNotificationDialogButtonListener listener) {
        return PushNotificationHandler.getInstance().handleMessage(context, launchIntent, remoteMessage, listener);
    }

    /**
     * The user closed the dialog of a push message: OK opens the card area on the message's screen with
     * a session the host renews.
     */
    public void launchForInAppNotificationAction(OnDotDialogUtils.DialogButtonType type, JSONObject messageJson) {
        if (type != OnDotDialogUtils.DialogButtonType.POSITIVE) {
            return;
        }
        final CardAppNotificationData notificationData = new CardAppNotificationData(0, messageJson.toString());
        OnDotSdk.getInstance().renewSession(
                configuration -> launchForNotification(context, configuration, notificationData));
    }

    /** Takes the device's new configuration (push token …) and registers it with the server. */
    public void updateDevice(Context context, CardAppDeviceConfiguration deviceConfiguration,
                             CardAppResultListener listener) {
        DeviceConfigHolder.init(context, deviceConfiguration);
        CardAppConfigPrefs.saveDeviceConfiguration(context, deviceConfiguration);
        CardAppSDKAPIManager.getInstance(context).updateDevice(deviceConfiguration, listener);
    }

    public void setCardAppStepUpAuthenticationListener(CardAppStepUpAuthenticationListener listener) {
        stepUpAuthenticationListener = listener;
    }

    public CardAppStepUpAuthenticationListener getStepUpAuthenticationListener() {
        return stepUpAuthenticationListener;
    }

    public void setSessionListener(CardAppSessionListener sessionListener) {
        OnDotSdk.getInstance().setSessionListener(sessionListener);
    }

    /** Ends the user's session with the server and forgets it; the SDK stays initialised. */
    public void clearCardAppSession() {
        OnDotSdk.getInstance().endSessionIfActive(context);
        OnDotSdk.getInstance().clearSession(context);
        OnDotSdk.getInstance().releaseApiManager(context);
    }
}
