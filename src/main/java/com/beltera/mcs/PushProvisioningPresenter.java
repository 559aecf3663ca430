/*
 * Drives push-provisioning network calls for a screen: it asks PushProvisioningApi for a card
 * reference id or posts a provisioning result, and passes itself as the response callback. Before
 * each request the view is handed the current activity. When a response arrives, the view is told
 * the work is complete and is then dismissed, given the card reference id, or shown an error. The
 * view and the API object are fixed at construction and shared by every call.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.PushProvisioningViewControllerException;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.PushProvisioningSendResultRequest;

public class PushProvisioningPresenter extends ActivityHolder implements DcsResponseCallback {

    private ViewCallback viewController;
    private PushProvisioningApi provisioningRemote;

    public PushProvisioningPresenter(Activity activity, ViewCallback view) {
        super(activity);
        this.viewController = view;
        provisioningRemote = new PushProvisioningApi();
    }

    /**
     * The view gets the activity before the request is sent, so it holds the activity by the time
     * a response handler reports back to it.
     */
    public void fetchCardReferenceId(String identifier) {
        viewController.onActivityReady(activity);
        provisioningRemote.fetchCardRefId(activity, identifier, this);
    }

    /**
     * Builds the request from the six arguments. Every field except the provisioning token is set
     * even when its argument is null.
     */
    public void sendProvisioningResult(String RESULT_CODE, String RESULTS, String USER_WALLET_ID, String WALLET_TYPE, String PROVISIONING_TOKEN, String PAYMENT_NETWORK_TYPE) {
        viewController.onActivityReady(activity);
        PushProvisioningSendResultRequest sendResultRequest = new PushProvisioningSendResultRequest();
        sendResultRequest.setPaymentNetworkType(PAYMENT_NETWORK_TYPE);
        sendResultRequest.setWalletType(WALLET_TYPE);
        sendResultRequest.setUserWalletId(USER_WALLET_ID);
        sendResultRequest.setResults(RESULTS);
        sendResultRequest.setResultCode(RESULT_CODE);

        // Send this attribute to api, only if it is present
        if (PROVISIONING_TOKEN != null) {
            sendResultRequest.setProvisioningToken(PROVISIONING_TOKEN);
        }

        provisioningRemote.sendPushProvisioningResult(activity, sendResultRequest, this);
    }

    @Override
    public void onSuccess(DcsResponse response) {
        // Success and failure are handled the same way: the view is completed and then dismissed.
        // If onComplete throws PushProvisioningViewControllerException, the exception is ignored
        // and onDismiss is skipped.
        try {
            viewController.onComplete();
            viewController.onDismiss();
        } catch (PushProvisioningViewControllerException e) {
        }
    }

    @Override
    public void onFailure(ErrorType errorType, String errorMsg) {
        try {
            viewController.onComplete();
            viewController.onDismiss();
        } catch (PushProvisioningViewControllerException e) {
        }
    }

    public void onCardReferenceIdReceived(GetCardRefIdResponse response) {
        // Only the first entry of the response data list is read. Any exception here, for example
        // from an empty list or a null response, makes the view receive null instead of an id.
        try {
            viewController.onComplete();
            viewController.onMessage2(response.getResponseDataList().get(0).getCardReferenceId());
        } catch (Exception e) {
            viewController.onMessage2(null);
        }
    }

    /**
     * Unlike onFailure, this does not dismiss the view. It shows the error on the view with the
     * activity, passing false as the last flag.
     */
    public void showError(ErrorType errorType, String errorMsg) {
        viewController.onComplete();
        viewController.onError(activity, errorType, errorMsg, false);
    }

}
