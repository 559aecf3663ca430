package com.beltera.mcs;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a server-driven workflow (the state machine of the card-management server): it asks the
 * server for the first state, opens the page of each state the server answers with, submits the
 * state the page filled in, and so on until the server reports the operation completed. One
 * workflow runs at a time.
 */
public class RequestManager implements ResponseListener {

    /** The API that starts a workflow. */
    static final String API_START = "startWorkflow";
    /** The API that submits a state. */
    static final String API_SUBMIT = "submitState";

    static final String KEY_WORKFLOW_ID = "workflowId";
    static final String KEY_SESSION_ID = "sessionId";

    private static RequestManager instance;

    private final Application application;
    private final DynamicWorkflowConfig config;
    private final RequestCallback requestCallback;
    private final StateMachineMapper2 mapper;
    private WeakReference<FragmentActivity> activityRef;
    private WorkflowCallback2 listener;
    private boolean started;

    private RequestManager(Application application, FragmentActivity activity, DynamicWorkflowConfig config,
                           RequestCallback requestCallback, CardDataSource states, WorkflowCallback2 listener) {
        this.application = application;
        this.config = config;
        this.requestCallback = requestCallback;
        this.mapper = new StateMachineMapper2(states, config);
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    /**
     * Sets up the workflow {@code config} describes, in place of any that was running.
     *
     * @param requestCallback sends the workflow's requests
     * @param states          the states, parameters and assets the server's answers refer to
     * @param listener        is told of the workflow's progress and errors
     */
    public static RequestManager create(Application application, FragmentActivity activity, DynamicWorkflowConfig config,
                                        RequestCallback requestCallback, CardDataSource states, WorkflowCallback2 listener) {
        instance = new RequestManager(application, activity, config, requestCallback, states, listener);
        return instance;
    }

    public static RequestManager newInstance(Application application, FragmentActivity activity, DynamicWorkflowConfig config,
                                             RequestCallback requestCallback, CardDataSource states, WorkflowCallback2 listener) {
        return create(application, activity, config, requestCallback, states, listener);
    }

    public static RequestManager initialize(Application application, FragmentActivity activity, DynamicWorkflowConfig config,
                                            RequestCallback requestCallback, CardDataSource states, WorkflowCallback2 listener) {
        return create(application, activity, config, requestCallback, states, listener);
    }

    public static RequestManager init(Application application, FragmentActivity activity, DynamicWorkflowConfig config,
                                      RequestCallback requestCallback, CardDataSource states, WorkflowCallback2 listener) {
        return create(application, activity, config, requestCallback, states, listener);
    }

    /**
     * Hands the running workflow to the page now shown.
     */
    public static RequestManager attach(FragmentActivity activity, WorkflowCallback2 listener) {
        instance.activityRef = new WeakReference<>(activity);
        instance.listener = listener;
        return instance;
    }

    public static RequestManager create(FragmentActivity activity, WorkflowCallback2 listener) {
        return attach(activity, listener);
    }

    public static boolean isRunning() {
        return instance != null;
    }

    public static boolean hasInstance() {
        return isRunning();
    }

    public static boolean isInitialized() {
        return isRunning();
    }

    public static boolean isEnabled() {
        return isRunning();
    }

    public static void stop() {
        instance = null;
    }

    public static void clearInstance() {
        stop();
    }

    public static void release() {
        stop();
    }

    /**
     * Starts the workflow when {@code model} is null; otherwise submits the state the page filled in.
     */
    public void start(StateModel model) {
        started = true;
        if (model == null) {
            startWorkflow(config.getExtras());
        } else {
            requestCallback.onPayloadReady(API_SUBMIT,
                    StateMachineRequestBuilder.buildStateParams(application, toState(model), null), this);
        }
    }

    /** Sends the workflow's start request with the given values, its id and the session. */
    private void startWorkflow(Map<String, Object> values) {
        started = true;
        Map<String, Object> params = new HashMap<>();
        if (values != null) {
            params.putAll(values);
        }
        params.put(KEY_WORKFLOW_ID, config.getWorkflowId());
        params.put(KEY_SESSION_ID, config.getSessionId());
        requestCallback.onPayloadReady(API_START, params, this);
    }

    public void run(StateModel model) {
        start(model);
    }

    public void processState(StateModel model) {
        start(model);
    }

    public void submitState(StateModel model) {
        start(model);
    }

    private static State toState(StateModel model) {
        State state = new State(model.getStateId(), model.getStateName(), model.getStateToken(),
                model.getDescription(), model.getParameterOrder());
        List<StateParameter> parameters = new ArrayList<>();
        if (model.getStateParameterList() != null) {
            parameters.addAll(model.getStateParameterList());
        }
        state.setStateParameterList(parameters);
        return state;
    }

    /**
     * An answer of the state machine: a failure goes to the listener; otherwise the next state's
     * page is opened, and a completed operation ends the workflow.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Map<String, Object> response) {
        if (!started) {
            // Handed to a workflow not yet started (the sign-in's credentials): it starts with them.
            startWorkflow(response);
            return;
        }
        McsApiResponse<?> apiResponse = mapper.parseResponse(response, McsApiResponse.class, StateMachineResponseData.class);
        if (apiResponse == null || apiResponse.getResponseStatus() == null) {
            listener.onError(MessageSender.ERROR_INVALID_RESPONSE, null);
            return;
        }
        if (!Integer.valueOf(0).equals(apiResponse.getResponseStatus().getResponseCode())) {
            listener.onError(apiResponse);
            return;
        }
        State state = mapper.resolveState((List<StateMachineResponseData>) apiResponse.getResponseDataList(),
                config.getFiToken(), config.getAppToken());
        listener.onResponse(response);
        if (state == null) {
            return;
        }
        listener.progressedToNextState(state.getStateName());
        FragmentActivity activity = activityRef.get();
        new StateNavigator(activity, config, null).navigate(activity, state, config);
        if (state.isOperationCompleted() && instance == this) {
            stop();
        }
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
