package com.beltera.mcs;

import android.app.Activity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the request handlers of the screens. A screen hands an action and its parameters to the
 * handler; the handler sends the matching request through {@link MessageSender} under its request
 * name and reports the answer to the screen's {@link LoaderCallback}.
 *
 * <p>The subclasses call the same members under several names: the action entry points, the
 * response hooks and the fields below are one thing each, reached through every name.
 */
public class BaseActionHandler implements ResponseCallback {

    /** The error code of a request that could not reach the server. */
    public static final int ERROR_NETWORK = MessageSender.ERROR_NETWORK;

    protected Activity activity;
    protected Activity hostActivity;
    protected Activity context;
    protected Activity requestContext;

    protected LoaderCallback callback;
    protected LoaderCallback dataCallback;
    protected LoaderCallback listener;

    protected MessageSender messageSender;
    protected MessageSender sender;
    protected MessageSender service;
    protected MessageSender requestHandler;
    protected MessageSender requestExecutor;
    protected MessageSender client;
    protected MessageSender requestManager;
    protected MessageSender requestController;
    protected MessageSender actionRouter;
    protected MessageSender msgSender;
    protected MessageSender viewRouter;
    protected MessageSender handler;

    // The session tracker, reached through the names the subclasses use (its members are static).
    protected SessionTracker sessionTracker;
    protected SessionTracker statusTracker;
    protected SessionTracker status;
    protected SessionTracker stateTracker;
    protected SessionTracker requestTracker;
    protected SessionTracker tracker;
    protected SessionTracker statusHandler;

    protected AppLogger logger;
    protected AppLogger errorLogger;

    protected String endpoint;
    protected String actionName;

    public BaseActionHandler(Activity activity, LoaderCallback callback, String requestName) {
        this.activity = activity;
        this.hostActivity = activity;
        this.context = activity;
        this.requestContext = activity;
        this.callback = callback;
        this.dataCallback = callback;
        this.listener = callback;
        MessageSender messageSender = MessageSender.getInstance();
        this.messageSender = messageSender;
        this.sender = messageSender;
        this.service = messageSender;
        this.requestHandler = messageSender;
        this.requestExecutor = messageSender;
        this.client = messageSender;
        this.requestManager = messageSender;
        this.requestController = messageSender;
        this.actionRouter = messageSender;
        this.msgSender = messageSender;
        this.viewRouter = messageSender;
        this.handler = messageSender;
        AppLogger logger = new AppLogger();
        this.logger = logger;
        this.errorLogger = logger;
        this.endpoint = requestName;
        this.actionName = requestName;
    }

    // The name the handler's requests are sent under.

    public String getRequestName() {
        return endpoint;
    }

    public String getServiceName() {
        return getRequestName();
    }

    public String getAppKey() {
        return getRequestName();
    }

    public String getUrl() {
        return getRequestName();
    }

    public String getEndpoint() {
        return getRequestName();
    }

    public String getApiName() {
        return getRequestName();
    }

    public String getHandlerName() {
        return getRequestName();
    }

    public String getCode() {
        return getRequestName();
    }

    public String getAction() {
        return getRequestName();
    }

    public String getActionName() {
        return getRequestName();
    }

    public String getName() {
        return getRequestName();
    }

    public String getGroup() {
        return getRequestName();
    }

    public String getRequestTag() {
        return getRequestName();
    }

    public String getId() {
        return getRequestName();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Makes the handler ready and tells the screen.
     */
    public void start() {
        onStart();
    }

    public void onStart() {
        initialize();
    }

    public void initialize() {
        callback.onReady();
    }

    /**
     * Forgets that a request was sent, so that the next one counts anew.
     */
    public void reset() {
        SessionTracker.setState((short) 0);
    }

    // The action entry points. Each hands the action on to the next, so an action given under any
    // name reaches the one the subclass implements.

    public void send(String action, Map<String, Object> params) {
        request(action, params);
    }

    /** The parameters of a request about one card: the list of card ids holding just its id. */
    public Map<String, Object> createCardParams(String cardId) {
        List<BigInteger> cardIds = new ArrayList<>();
        cardIds.add(new BigInteger(cardId));
        Map<String, Object> params = new HashMap<>();
        params.put("cardIds", cardIds);
        return params;
    }

    /** The parameters of a request about one card, as the subclass builds them. */
    public Map<String, Object> buildPayload(String cardId) {
        return createCardParams(cardId);
    }

    public void request(String action, Map<String, Object> params) {
        sendRequest(action, params);
    }

    public void sendRequest(String action, Map<String, Object> params) {
        dispatchAction(action, params);
    }

    public void dispatchAction(String action, Map<String, Object> params) {
        handleAction(action, params);
    }

    public void handleAction(String action, Map<String, Object> params) {
        handle(action, params);
    }

    public void handleAction(String action) {
        handleAction(action, null);
    }

    public void handle(String action, Map<String, Object> params) {
        handleEvent(action, params);
    }

    public void handleEvent(String action, Map<String, Object> params) {
        dispatchEvent(action, params);
    }

    public void dispatchEvent(String action, Map<String, Object> params) {
        onEvent(action, params);
    }

    public void onEvent(String action, Map<String, Object> params) {
        onNavigate(action, params);
    }

    /**
     * The last entry point: an action no subclass handles sends nothing.
     */
    public void onNavigate(String action, Map<String, Object> params) {
        logger.logDebug(getRequestName(), action);
    }

    // The answers of the requests.

    /**
     * A response of the server: its data go to the screen.
     */
    @Override
    public void onResponse(Map<String, Object> data) {
        if (data == null) {
            onNoDataComplete();
            return;
        }
        callback.onData(data);
    }

    /**
     * The request finished: the screen stops waiting.
     */
    public void onRequestFinished() {
        callback.onUpdateComplete(null);
    }

    public void onNoDataComplete() {
        notifyEmptyData();
    }

    public void notifyEmptyData() {
        notifyUpdateComplete();
    }

    public void notifyUpdateComplete() {
        onRequestFinished();
    }

    /**
     * The data of a response were stored; {@code status} names them.
     */
    @Override
    public void onStatus(String status) {
        onMessage(status);
    }

    public void onMessage(String message) {
        handleMessage(message);
    }

    public void handleMessage(String message) {
        onEventClosed(message);
    }

    public void onEventClosed(String message) {
        handleEvent(message);
    }

    public void handleEvent(String message) {
        onResponse(message);
    }

    public void onResponse(String message) {
        onStatusUpdated(message);
    }

    public void onStatusUpdated(String status) {
        callback.onUpdateComplete(status);
    }

    /**
     * A request failed: a request that could not reach the server goes to the screen's network
     * error, any other failure to its error. Then the screen stops waiting.
     */
    @Override
    public void onError(int code, String message) {
        if (code == ERROR_NETWORK) {
            callback.onNetworkError(message);
        } else {
            callback.onError();
        }
        onErrorComplete(message);
    }

    public void onErrorComplete(String message) {
        handleError(message);
    }

    public void handleError(String message) {
        notifyUpdateFailed(message);
    }

    public void notifyUpdateFailed(String message) {
        onUpdateFailed(message);
    }

    public void onUpdateFailed(String message) {
        onRequestFinished();
    }

    // Workflow hooks, for the handlers that follow a workflow.

    public void onStateEntered(String state) {
        onStatusUpdated(state);
    }

    public void progressedToNextState(String state) {
        onStatusUpdated(state);
    }
}
