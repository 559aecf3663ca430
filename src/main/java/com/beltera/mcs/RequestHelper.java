/*
 * Sends a handler's actions through the message sender under the handler's request name, and
 * starts a server-driven workflow whose progress and errors come back to this object as its
 * WorkflowCallback2. A failed workflow answer goes to the data callback and then to
 * onErrorComplete.
 */
package com.beltera.mcs;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;

import java.util.Map;

/**
 * A request handler whose actions are the names of the APIs they send to; it also starts the
 * handler's workflow.
 */
public class RequestHelper extends BaseActionHandler implements WorkflowCallback2 {

    public RequestHelper(Activity activity, DataCallback callback, String requestName) {
        super(activity, callback, requestName);
    }

    @Override
    public void handleAction(String api, Map<String, Object> params) {
        messageSender.send(api, getRequestName(), activity, this, params);
        SessionTracker.track((short) 1);
    }

    /**
     * Starts the workflow named after this handler for {@code sessionId}; its result returns to
     * {@code activity}.
     */
    public void startFlow(Activity activity, String sessionId) {
        if (RequestManager.isRunning()) {
            RequestManager.stop();
        }
        // The handler's request name serves as both the workflow to start and the partner id. The
        // tokens come from the deployment configuration, which must already be loaded.
        DynamicWorkflowConfig config = DynamicWorkflowConfig.newBuilder(activity)
                .start(getRequestName())
                .partnerId(getRequestName())
                .clientId(activity.getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
                .setActivityClass(activity.getClass())
                .setSessionId(sessionId)
                .build();
        // Passing null to start makes RequestManager send the start request, with the config's
        // extras, workflow id and session id, instead of submitting a state.
        RequestManager.create(activity.getApplication(), (FragmentActivity) activity, config,
                new RequestDispatcher(activity, MessageSender.getInstance()),
                new CardSummaryRepository(activity, AppSettings.getInstance()), this).start(null);
    }

    @Override
    public void onError(McsApiResponse<?> apiResponse) {
        // The data callback hears of the failure before onErrorComplete receives the server's
        // message code.
        callback.onError();
        onErrorComplete(apiResponse.getResponseStatus().getMessageCode());
    }
}
