package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.RequestParams;
import com.beltera.mcs.RequestParamsFactory;
import com.beltera.mcs.StateMachineRequestBuilder;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.CardAppErrorConstant;
import com.beltera.mcs.sdk.CardAppResult;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own requests to the card-management server: starting the session of a launch from the
 * host's sign-on payload, registering the device, ending the session. Each answer is a state of the
 * server's state machine ({@link StateMachineRequestBuilder#submitState}); a state that asks for more
 * is answered after the host has authenticated the user again (step-up authentication).
 */
public class CardAppSDKAPIManager {

    public static class Exception extends RuntimeException {
    }

    /** What is shown once the pending request is answered. */
    public enum PendingScreensToShow {
        SUCCESS
    }

    static final String API_START_SESSION = "getCustInfo";
    static final String API_UPDATE_DEVICE = "updateDevice";
    static final String API_END_SESSION = "endSession";

    static final String KEY_SUBSCRIBER_REFERENCE_ID = "subscriberReferenceId";
    static final String KEY_SSO_PAYLOAD = "ssoPayload";
    static final String KEY_DEVICE_UNIQUE_ID = "deviceUniqueId";
    static final String KEY_PUSH_NOTIFICATION_TOKEN = "pushNotificationToken";
    static final String KEY_AUTHENTICATION_TOKEN = "authenticationToken";

    /** A request under way: its API and who is told its result. */
    static class ApiCallback {
        final String api;
        final CardAppSDK.CardAppResultListener listener;

        ApiCallback(String api, CardAppSDK.CardAppResultListener listener) {
            this.api = api;
            this.listener = listener;
        }
    }

    /** Who is told when a request could not be sent or answered. */
    static class ErrorCallback {
        final CardAppSDK.CardAppResultListener listener;

        ErrorCallback(CardAppSDK.CardAppResultListener listener) {
            this.listener = listener;
        }
    }

    private static CardAppSDKAPIManager instance;

    final AppLogger logger = new AppLogger();
    final MessageSender apiClient = MessageSender.getInstance();
    private final Context context;
    private PendingScreensToShow pendingScreens;

    public static synchronized CardAppSDKAPIManager getInstance(Context context) {
        if (instance == null) {
            instance = new CardAppSDKAPIManager(context.getApplicationContext());
        }
        return instance;
    }

    private CardAppSDKAPIManager(Context context) {
        this.context = context;
    }

    /** Forgets the pending request; the next caller gets a new manager. */
    public void release() {
        pendingScreens = null;
        synchronized (CardAppSDKAPIManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void setPendingScreens(PendingScreensToShow pendingScreens) {
        this.pendingScreens = pendingScreens;
    }

    public boolean hasPendingScreens() {
        return pendingScreens != null;
    }

    /** Starts the session of the user of a launch with the host's sign-on payload. */
    public void startSession(CardAppUserConfiguration userConfiguration, CardAppSDK.CardAppResultListener listener) {
        Map<String, Object> params = RequestParamsFactory.buildParams();
        params.put(KEY_SUBSCRIBER_REFERENCE_ID, userConfiguration.getSubscriberReferenceId());
        params.put(KEY_SSO_PAYLOAD, userConfiguration.getSsoPayload());
        send(API_START_SESSION, params, listener);
    }

    public void updateDevice(CardAppDeviceConfiguration deviceConfiguration, CardAppSDK.CardAppResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_DEVICE_UNIQUE_ID, deviceConfiguration.getDeviceUniqueId());
        params.put(KEY_PUSH_NOTIFICATION_TOKEN, deviceConfiguration.getPushNotificationToken());
        send(API_UPDATE_DEVICE, params, listener);
    }

    /**
     * @param sessionContext the context of the session, or null for the SDK's
     */
    public void endSession(Context sessionContext, CardAppSDK.CardAppResultListener listener) {
        send(API_END_SESSION, RequestParams.buildSessionParams(sessionContext != null ? sessionContext : context), listener);
    }

    private void send(String api, Map<String, Object> params, CardAppSDK.CardAppResultListener listener) {
        apiClient.send(api, null, context,
                new ApiResponseCallback(this, new RequestParams(), new ApiCallback(api, listener), new ErrorCallback(listener)),
                params);
    }

    private static void notify(CardAppSDK.CardAppResultListener listener, CardAppResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /** An answer came: it is handed to the state machine. */
    static void access$3700(CardAppSDKAPIManager manager, MessageSender apiClient, Map<String, Object> responseData,
                            RequestParams params, ApiCallback apiCallback) {
        StateMachineRequestBuilder.submitState(manager.context, responseData,
                new StatusCallback(manager, apiCallback, responseData, manager.context, params));
    }

    /** The server asks for another state: the host authenticates the user again, then the state is sent. */
    static void access$3800(final CardAppSDKAPIManager manager, final State state, RequestParams params,
                            Map<String, Object> responseData, final ApiCallback apiCallback) {
        CardAppSDK.CardAppStepUpAuthenticationListener stepUpListener;
        try {
            stepUpListener = CardAppSDK.getInstance().getStepUpAuthenticationListener();
        } catch (CardAppNotInitializedException e) {
            stepUpListener = null;
        }
        if (stepUpListener == null) {
            notify(apiCallback.listener, CardAppResult.failure(CardAppError.create(CardAppErrorConstant.UNKNOWN_ERROR)));
            return;
        }
        stepUpListener.onStepUpAuthenticationRequired((authenticated, authenticationToken) -> {
            if (!authenticated) {
                notify(apiCallback.listener, CardAppResult.failure(CardAppError.create(CardAppErrorConstant.UNKNOWN_ERROR)));
                return;
            }
            Map<String, Object> stateParams = StateMachineRequestBuilder.buildStateParams(manager.context, state, null);
            stateParams.put(KEY_AUTHENTICATION_TOKEN, authenticationToken);
            manager.send(apiCallback.api, stateParams, apiCallback.listener);
        });
    }

    /** The request could not be sent or answered. */
    static void access$3900(CardAppSDKAPIManager manager, CardAppError error, ErrorCallback errorCallback) {
        notify(errorCallback.listener, CardAppResult.failure(error));
    }

    /** The state machine completed the request. */
    static void access$4100(CardAppSDKAPIManager manager, String message, Map<String, Object> responseData,
                            CardAppSDK.CardAppResultListener listener) {
        manager.logger.logError(CardAppLauncher.TAG, message);
        notify(listener, CardAppResult.success());
    }

    /** The state machine ended the request with an error. */
    static void access$4200(CardAppSDKAPIManager manager, String message, Map<String, Object> responseData,
                            CardAppError error, CardAppSDK.CardAppResultListener listener) {
        manager.logger.logError(CardAppLauncher.TAG, message);
        notify(listener, CardAppResult.failure(error));
    }

    /** The request ended while screens were pending: they are shown on success. */
    static void access$4400(CardAppSDKAPIManager manager, CardAppSDK.CardAppResultListener listener) {
        notify(listener, manager.pendingScreens == PendingScreensToShow.SUCCESS ? CardAppResult.success()
                : CardAppResult.failure(CardAppError.create(CardAppErrorConstant.API_ERROR)));
    }
}
