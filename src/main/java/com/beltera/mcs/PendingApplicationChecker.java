/*
 * Runs a pending card application check for an activity and turns the service's callbacks into
 * calls on a PendingApplicationListener. checkPendingApplications passes this object to
 * PendingApplicationService as the callback. onSuccess records the first pending application in
 * the DcsManager singleton before notifying the listener, and onError reports only that the check
 * failed.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.DcsServicesUtilsController$NullPointerException;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;

public class PendingApplicationChecker implements CheckPendingApplicationsListener {

    private PendingApplicationService service;
    private Activity activity;
    private PendingApplicationListener listener;
    /**
     * Constructor for PendingApplicationChecker.
     * @param activity The activity calling this service.
     * @param listener The listener to handle callbacks.
     */
    public PendingApplicationChecker(Activity activity, PendingApplicationListener listener) {
        this.activity = activity;
        this.listener = listener;
        service = new PendingApplicationService();
    }

    /**
     * Initiates the pending application check.
     */
    public void checkPendingApplications() {
        try {
            // The request carries a hash string that RequestParams builds from the activity.
            service.fetchPendingApplications(activity, RequestParams.buildHashString(activity), this);
        } catch (DcsServicesUtilsController$NullPointerException ignored) {}
    }

    @Override
    public void onSuccess(CheckPendingApplicationsResponse response) {
        // Only the first element is used. A null response, a null list or an empty list all give
        // null info, which is still passed to both DcsManager and the listener.
        CheckPendingApplicationsResponse.PendingApplicationInfo info = null;
        if (response != null && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty()) {
            info = (CheckPendingApplicationsResponse.PendingApplicationInfo) response.getResponseDataList().get(0);
        }
        DcsManager.getInstance().setPendingApplicationInfo(info);
        listener.onPendingApplicationInfo(info);
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage) {
        // The error type and message are not forwarded, so the listener learns only that the check
        // failed.
        try {
            listener.onCheckFailed();
        }
        catch (DcsServicesUtilsController$NullPointerException ignored) {}
    }
}
