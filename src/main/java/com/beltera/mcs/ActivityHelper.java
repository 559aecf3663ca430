package com.beltera.mcs;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

/**
 * Lets a workflow page submit the state it filled in to the running workflow; the workflow's
 * answers reach the page's callback.
 */
public class ActivityHelper extends BaseActionHandler implements WorkflowCallback2 {

    public ActivityHelper(Activity activity, DataCallback callback) {
        super(activity, callback, activity.getClass().getSimpleName());
    }

    /**
     * Submits the page's state; without a running workflow the page is told of an error.
     */
    public void submitState(StateModel model) {
        if (!RequestManager.isRunning()) {
            onError(MessageSender.ERROR_INVALID_RESPONSE, null);
            return;
        }
        callback.onUpdateProgress();
        RequestManager.attach((FragmentActivity) activity, this).submitState(model);
    }

    public void updateState(StateModel model) {
        submitState(model);
    }

    /**
     * The server refused the state: the page shows its error.
     */
    @Override
    public void onError(McsApiResponse<?> apiResponse) {
        callback.onError();
        onErrorComplete(apiResponse.getResponseStatus().getMessageCode());
    }
}
