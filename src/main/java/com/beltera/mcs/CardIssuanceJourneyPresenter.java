/*
 * Runs a card-issuance journey. The public request methods store the current Activity and hand one
 * request to a DcsCardService or TenureChannelApi, which answer through the callback methods
 * below. Each response handler checks for success and a non-empty data list. It then lets the
 * journey continue through navigator.onJourneyHidden, opens a follow-up screen and finishes the
 * journey activity, or calls onJourneyStarted and shows a toast taken from the response. Loading
 * is dismissed through hideLoading only when a step ends the flow. The activity field is shared,
 * so a response is shown on whichever Activity the latest request stored.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.DcsJourneyNoUiController.IOException;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RequestCardFormData;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.ConfirmDOBActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.ConfirmSSNActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.VerificationChannelSelectionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.VerificationTokenActivity;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants.CARD_ISSUANCE_POLICY;

import java.io.Serializable;
import java.util.List;

/**
 * Acts as the callback for its own service requests: every service call passes this, so responses
 * and errors come back to the handlers in this class.
 */
public class CardIssuanceJourneyPresenter implements CardIssuanceCallback, ChannelCallback {

    private Activity activity;

    /**
     * Set only by applyCardIssuancePolicy; stays null until a product-details response carries a
     * matching policy, and keeps its old value when a later policy does not match.
     */
    private CARD_ISSUANCE_POLICY cardIssuancePolicy;

    private DcsView errorDisplay;

    /**
     * Used for the verification-channel steps: fetchTenureChannel after a matching verification
     * method, and updateChannel after a single channel is found.
     */
    private TenureChannelApi verificationRouter;

    /**
     * Sends the main journey requests; created in the constructor, so each presenter has its own
     * instance.
     */
    private DcsCardService requestController;

    /**
     * Receives onJourneyHidden when a step succeeds and the journey may go on, and
     * onJourneyStarted when a step fails and the journey is shown again.
     */
    private JourneyListener navigator;

    /**
     * Filled only when a tenure-channel response holds exactly one channel, then read by
     * onUpdateChannelResponse to pass to the token screen.
     */
    private TenureChannel selectedTenureChannel;

    /**
     * Unlike the other request methods it does not replace the stored activity; it reuses the one
     * set by validateCustomerAddress, its only caller here.
     */
    public void validateLocation(ValidateLocationRequest validateLocationRequest) {
        try {
            requestController.validateLocation(activity, validateLocationRequest, this);
        } catch (IOException e) {
        }
    }

    /**
     * Stores the caller's Activity for later responses, then asks the service for
     * checkRiskAssessment with the common parameters built from that Activity.
     */
    public void requestCreditCheck(Activity activity) {
        this.activity = activity;
        requestController.checkRiskAssessment(this.activity, RequestParams.buildCommonParams(this.activity), this);
    }

    /**
     * Sends the checkCreditEligibility request, which needs no extra parameters besides the
     * Activity and this callback.
     */
    public void requestRiskAssessment(Activity activity) {
        this.activity = activity;
        requestController.checkCreditEligibility(this.activity, this);
    }

    /**
     * Sends the decideCredit request for the stored Activity.
     */
    public void requestCardProducts(Activity activity) {
        this.activity = activity;
        requestController.decideCredit(this.activity, this);
    }

    /**
     * Sends checkDuplicateCard with authenticated parameters; the answer is handled in
     * onDuplicateCardCheckResponse.
     */
    public void requestVerificationMethods(Activity activity) {
        this.activity = activity;
        requestController.checkDuplicateCard(this.activity,
            RequestParams.buildAuthParams(this.activity), this);
    }

    /**
     * Sends loadVerificationMethods with authenticated parameters; the answer is handled in
     * onVerificationMethodTypeResponse.
     */
    public void requestCreditDecision(Activity activity) {
        try {
            this.activity = activity;
            requestController.loadVerificationMethods(this.activity,
                RequestParams.buildAuthParams(this.activity), this);
        } catch (IOException e) {
        }
    }

    /**
     * Sends loadProductDetails with the common parameters; the answer is handled in
     * onProductDetailsResponse.
     */
    public void requestAddCard(Activity activity) {
        this.activity = activity;
        requestController.loadProductDetails(this.activity,
            RequestParams.buildCommonParams(this.activity), this);
    }

    /**
     * Checks the saved form data and location before sending a location check. Any missing piece
     * ends the flow with an error instead of a request.
     */
    public void validateCustomerAddress(Activity activity) {
        this.activity = activity;
        RequestCardFormData requestCardFormData = DcsManager.getInstance().getRequestCardFormData();
        // No form data in DcsManager means nothing to validate, so loading is dismissed and an
        // error is shown, passing true as the last flag where showErrorDialog passes false.
        if (requestCardFormData == null) {
            CardIssuanceManager.getInstance().dismissCompletion();
            errorDisplay
                .showDcsError(
                    this.activity,
                    ErrorType.INVALID_DATA,
                    StringDecoder.decodeString("", 6)
                        + activity.getString(R.string.dcs_customer_info_error_msg),
                    true);
            return;
        }

        String addressOne = requestCardFormData.getAddress1();
        String address = requestCardFormData.getAddress2();

        // A second address line is joined directly after the first with an empty separator, so "12
        // Main St" and "Apt 4" become "12 Main StApt 4".
        if (!TextUtils.isEmpty(address)) {
            addressOne = new StringBuilder().append(addressOne).append("")
                .append(address).toString();
        }

        Location location = DcsManager.getInstance().getLocation();
        // A location, a zip code and a non-empty combined address are all needed; if any is
        // missing the same error path as above runs.
        if (location == null || TextUtils.isEmpty(requestCardFormData.getZip()) || TextUtils.isEmpty(
            addressOne)) {
            CardIssuanceManager.getInstance().dismissCompletion();
            errorDisplay
                .showDcsError(this.activity,
                    ErrorType.INVALID_DATA, StringDecoder
                        .decodeString("", 285)
                        + activity.getString(R.string.dcs_customer_info_error_msg),
                    true);
            return;
        }

        // Reached only with all three values present.
        validateLocation(RequestParams.buildLocationRequest(location, requestCardFormData.getZip(), addressOne));
    }

    /**
     * Sends the addCard request with the base parameters; the answer is handled in
     * onAddCardResponse.
     */
    public void requestTenureChannels(Activity activity) {
        this.activity = activity;
        requestController.addCard(this.activity,
            RequestParams.buildBaseParams(this.activity), this);
    }

    /**
     * Every error callback routes to showErrorDialog, so each error dismisses loading, calls
     * onJourneyStarted and shows a dialog.
     */
    @Override
    public void onError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    @Override
    public void onFetchError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    /**
     * Shared by the credit-check and risk-assessment handlers. Valid and accepted lets the journey
     * go on with loading still shown. Valid but not accepted opens the info screen. Not valid
     * calls onJourneyStarted and shows a toast. Both of these end the flow.
     */
    private void handleBaseResponse(BaseDcsResponse baseDcsResponse) {
        boolean cfsRejected = false;
        if (isResponseValid(baseDcsResponse)) {
            if (isResponseAccepted(baseDcsResponse)) {
                navigator.onJourneyHidden(this.activity, null);
            } else {
                openDcsInfo();
                cfsRejected = true;
            }
        } else {
            navigator.onJourneyStarted(this.activity);
            // Always paired with onJourneyStarted, so the journey is shown again before the toast
            // appears.
            showResponseToast(baseDcsResponse);
            cfsRejected = true;
        }
        hideLoading(cfsRejected);
    }

    /**
     * The toast is skipped when ErrorMessageExtractor finds no message, leaving the user with no
     * feedback on that failure.
     */
    private void showResponseToast(BaseDcsResponse baseDcsResponse) {
        String message = ErrorMessageExtractor.extractMessage(baseDcsResponse);
        if (message != null) {
            errorDisplay.showDcsToast(this.activity, message, false);
        }
    }

    @Override
    public void onSubmitError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    @Override
    public void onSaveError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    @Override
    public void onTenureChannelError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    /**
     * Reads the accept flag of the first data entry only. It relies on isResponseValid having
     * already proven the list non-empty. Any other response type returns false.
     */
    private boolean isResponseAccepted(BaseDcsResponse baseDcsResponse) {
        try {
            if (baseDcsResponse instanceof CreditCheckResponse) {
                return ((CreditCheckResponse) baseDcsResponse).getResponseDataList().get(0).isAccept();
            } else if (baseDcsResponse instanceof RiskAssessmentResponse) {
                return ((RiskAssessmentResponse) baseDcsResponse).getResponseDataList().get(0).isAccept();
            }
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Any DcsResponse lets the journey continue without checking its content and without
     * dismissing loading.
     */
    @Override
    public void onDcsResponse(DcsResponse response) {
        try {
            navigator.onJourneyHidden(this.activity, null);
        } catch (IOException e) {
        }
    }

    @Override
    public void onRiskAssessmentResponse(RiskAssessmentResponse riskAssessmentResponse) {
        try {
            handleBaseResponse(riskAssessmentResponse);
        } catch (IOException e) {
        }
    }

    /**
     * Opens the info screen with a fixed extra, then finishes the journey activity; the new screen
     * is started first, so the finish does not leave a gap with no activity.
     */
    private void openDcsInfo() {
        Intent intent = new Intent(this.activity, DcsInfoActivity.class);
        intent.putExtra(StringDecoder2.decodeString(-18, ""), StringDecoder2.decodeString(92, ""));
        this.activity.startActivity(intent);
        JourneyNavigator.finishJourneyActivity(this.activity);
    }

    /**
     * Success lets the journey continue with loading kept. Response code 101 opens the info
     * screen. Any other failure, including a null response or status, calls onJourneyStarted and
     * shows a toast.
     */
    @Override
    public void onDuplicateCardCheckResponse(DuplicateCardCheckResponse duplicateCardCheckResponse) {
        try {
            boolean cancelDcs = false;
            if (DcsResponseHelper.isSuccessful(duplicateCardCheckResponse)) {
                navigator.onJourneyHidden(this.activity, null);
            } else {
                if (duplicateCardCheckResponse != null
                    && duplicateCardCheckResponse.getResponseStatus() != null
                    && duplicateCardCheckResponse.getResponseStatus().getResponseCode() == 101) {
                    Intent intent = new Intent(this.activity, DcsInfoActivity.class);
                    intent.putExtra(StringDecoder.decodeString("", -44), StringDecoder.decodeString("", 2295));
                    this.activity.startActivity(intent);
                    JourneyNavigator.finishJourneyActivity(this.activity);
                } else {
                    navigator.onJourneyStarted(this.activity);
                    showResponseToast(duplicateCardCheckResponse);
                }
                // Set for both failure branches, so loading is dismissed whether the info screen
                // opened or a toast was shown.
                cancelDcs = true;
            }
            hideLoading(cancelDcs);
        } catch (IOException e) {
        }
    }

    @Override
    public void onLoadError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    /**
     * Chooses the next step from the first data entry's verification method, compared
     * case-insensitively against three values. The first starts a tenure-channel fetch, the second
     * opens ConfirmSSNActivity, the third opens ConfirmDOBActivity.
     */
    @Override
    public void onVerificationMethodTypeResponse(VerificationMethodTypeResponse verificationMethodTypeResponse) {
        Intent intent = null;

        // Starts true so every path ends the flow except the tenure-channel fetch, which keeps
        // loading shown for the next response.
        boolean shouldCancel = true;
        if (DcsResponseHelper.isSuccessful(verificationMethodTypeResponse)
            && verificationMethodTypeResponse.getResponseDataList() != null
            && !verificationMethodTypeResponse.getResponseDataList().isEmpty()) {

            if (verificationMethodTypeResponse.getResponseDataList().get(0) != null) {
                // equalsIgnoreCase is called on the returned method, so the first entry must carry
                // a non-null verification method.
                if (verificationMethodTypeResponse
                    .getResponseDataList().get(0).getVerificationMethod()
                    .equalsIgnoreCase(StringDecoder2.decodeString(67, ""))) {

                    verificationRouter.fetchTenureChannel(this.activity,
                        RequestParams.buildSignatureString(this.activity), this);
                    shouldCancel = false;
                } else if (verificationMethodTypeResponse.getResponseDataList().get(0)
                    .getVerificationMethod()
                    .equalsIgnoreCase(StringDecoder2.decodeString(54, ""))) {
                    intent = new Intent(this.activity, ConfirmSSNActivity.class);
                } else if (verificationMethodTypeResponse.getResponseDataList().get(0)
                    .getVerificationMethod()
                    .equalsIgnoreCase(StringDecoder2.decodeString(-85, ""))) {
                    intent = new Intent(this.activity, ConfirmDOBActivity.class);
                }
            } else {
                navigator.onJourneyStarted(this.activity);
                showResponseToast(verificationMethodTypeResponse);
            }
        } else {
            navigator.onJourneyStarted(this.activity);
            showResponseToast(verificationMethodTypeResponse);
        }

        // A method that matches none of the three leaves intent null: nothing is launched and no
        // toast is shown, but loading is still dismissed.
        if (intent != null) {
            activity.startActivity(intent);
            JourneyNavigator.finishJourneyActivity(activity);
        }
        hideLoading(shouldCancel);
    }

    @Override
    public void onCreditCheckResponse(CreditCheckResponse creditCheckResponse) {
        try {
            handleBaseResponse(creditCheckResponse);
        } catch (IOException e) {
        }
    }

    /**
     * True only for a successful credit-check or risk-assessment response with a non-null,
     * non-empty data list. A successful response of any other type returns false.
     */
    private boolean isResponseValid(BaseDcsResponse baseDcsResponse) {
        if (DcsResponseHelper.isSuccessful(baseDcsResponse)) {
            if (baseDcsResponse instanceof CreditCheckResponse) {
                CreditCheckResponse creditCheckResponse = (CreditCheckResponse) baseDcsResponse;
                return creditCheckResponse.getResponseDataList() != null
                    && !creditCheckResponse.getResponseDataList().isEmpty();
            }
            if (baseDcsResponse instanceof RiskAssessmentResponse) {
                RiskAssessmentResponse riskAssessmentResponse = (RiskAssessmentResponse) baseDcsResponse;
                return riskAssessmentResponse.getResponseDataList() != null
                    && !riskAssessmentResponse.getResponseDataList().isEmpty();
            }
        }
        return false;
    }

    @Override
    public void onDeleteError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    /**
     * Uses the first entry's decision status. APPROVED lets the journey continue with loading
     * kept. DECLINED opens the info screen with the policy text. Any other status opens it with
     * different extras and the same policy text.
     */
    @Override
    public void onCreditDecisioningResponse(CreditDecisioningResponse creditDecisioningResponse) {
        try {
            boolean cfsRejected;
            if (DcsResponseHelper.isSuccessful(creditDecisioningResponse)
                && creditDecisioningResponse.getResponseDataList() != null
                && !creditDecisioningResponse.getResponseDataList().isEmpty()) {
                cfsRejected = false;
                String decisionStatus = creditDecisioningResponse.getResponseDataList().get(0).getDecisionStatus();
                String policyContentText = creditDecisioningResponse.getResponseDataList().get(0)
                    .getPolicyContentText();
                if (TextUtils.equals(decisionStatus, CreditDecisioningResponse.APPROVED)) {
                    navigator.onJourneyHidden(this.activity, null);
                } else {
                    if (TextUtils.equals(decisionStatus, CreditDecisioningResponse.DECLINED)) {
                        Intent intent = new Intent(this.activity, DcsInfoActivity.class);
                        intent.putExtra(StringDecoder2.decodeString(-56, ""), StringDecoder2.decodeString(3, ""));
                        intent.putExtra(StringDecoder2.decodeString(1813, ""), policyContentText);
                        this.activity.startActivity(intent);
                        JourneyNavigator.finishJourneyActivity(this.activity);
                    } else {
                        Intent intent = new Intent(this.activity, DcsInfoActivity.class);
                        intent.putExtra(StringDecoder2.decodeString(7, ""), StringDecoder2.decodeString(-31, ""));
                        intent.putExtra(StringDecoder2.decodeString(567, ""), policyContentText);
                        this.activity.startActivity(intent);
                        JourneyNavigator.finishJourneyActivity(this.activity);
                    }
                    // Both non-approved branches end the flow, so loading is dismissed after the
                    // info screen opens.
                    cfsRejected = true;
                }
            } else {
                navigator.onJourneyStarted(this.activity);
                showResponseToast(creditDecisioningResponse);
                cfsRejected = true;
            }
            hideLoading(cfsRejected);
        } catch (IOException e) {
        }
    }

    /**
     * A response counts as added only when its first entry exists and holds a non-null first card
     * reference ID. A successful response without one is treated like a failure: onJourneyStarted,
     * a toast, and loading dismissed.
     */
    @Override
    public void onAddCardResponse(AddCardResponse addCardResponse) {
        boolean cfsRejected;
        if (DcsResponseHelper.isSuccessful(addCardResponse)
            && addCardResponse.getResponseDataList() != null
            && !addCardResponse.getResponseDataList().isEmpty()) {
            cfsRejected = false;
            AddCardResponse.ResponseDataList responseData = addCardResponse.getResponseDataList().get(0);
            if (responseData != null
                && responseData.getCardReferenceIds() != null
                && !responseData.getCardReferenceIds().isEmpty()
                && responseData.getCardReferenceIds().get(0) != null) {
                navigator.onJourneyHidden(this.activity, null);
            } else {
                navigator.onJourneyStarted(this.activity);
                showResponseToast(addCardResponse);
                cfsRejected = true;
            }
        } else {
            navigator.onJourneyStarted(this.activity);
            showResponseToast(addCardResponse);
            cfsRejected = true;
        }
        hideLoading(cfsRejected);
    }

    /**
     * Branches on the number of channels in the first entry. More than one opens the selection
     * screen with the full list. Exactly one is stored and sent to updateChannel with loading
     * kept. An empty list launches nothing but still dismisses loading.
     */
    @Override
    public void onTenureChannelResponse(TenureChannelResponse tenureChannelResponse) {
        boolean shouldCancel = true;
        if (DcsResponseHelper.isSuccessful(tenureChannelResponse)
            && tenureChannelResponse.getResponseDataList() != null
            && !tenureChannelResponse.getResponseDataList().isEmpty()
            && tenureChannelResponse.getResponseDataList().get(0).getTenureChannels() != null) {
            List<TenureChannel> tenureChannelsList = tenureChannelResponse.getResponseDataList().get(0).getTenureChannels();
            if (tenureChannelsList != null) {
                if (tenureChannelsList.size() > 1) {
                    Intent intent = new Intent(activity, VerificationChannelSelectionActivity.class);
                    intent.putExtra(StringDecoder2.decodeString(1305, ""),
                        (Serializable) tenureChannelsList);
                    activity.startActivity(intent);
                    JourneyNavigator.finishJourneyActivity(activity);
                } else if (tenureChannelsList.size() == 1) {
                    // Kept in a field because the next step, onUpdateChannelResponse, must put
                    // this same channel into the token screen's intent.
                    selectedTenureChannel = tenureChannelsList.get(0);

                    verificationRouter.updateChannel(activity,
                        RequestParams.buildIntParams(activity, selectedTenureChannel.getId()), this);
                    shouldCancel = false;
                }
            }
        } else {
            navigator.onJourneyStarted(activity);
            showResponseToast(tenureChannelResponse);
        }
        hideLoading(shouldCancel);
    }

    @Override
    public void onUpdateChannelResponse(UpdateChannelResponse updateChannelResponse) {
        // Loading is dismissed before any check, because every branch of this final channel step
        // ends the flow.
        CardIssuanceManager.getInstance().dismissCompletion();
        if (DcsResponseHelper.isSuccessful(updateChannelResponse)
            && updateChannelResponse.getResponseDataList() != null
            && !updateChannelResponse.getResponseDataList().isEmpty()
            && updateChannelResponse.getResponseDataList().get(0).getStateStatus() != null) {
            // Either of two state statuses, compared case-insensitively, opens the token screen
            // with the channel stored earlier; any other status calls onJourneyStarted and shows a
            // toast.
            if (updateChannelResponse.getResponseDataList().get(0).getStateStatus()
                .equalsIgnoreCase(StringDecoder.decodeString("", 3))
                || updateChannelResponse.getResponseDataList().get(0).getStateStatus()
                .equalsIgnoreCase(StringDecoder.decodeString("", 56))) {
                Intent intent = new Intent(activity, VerificationTokenActivity.class);
                intent.putExtra(StringDecoder.decodeString("", 191), selectedTenureChannel);
                activity.startActivity(intent);
                JourneyNavigator.finishJourneyActivity(activity);
            } else {
                navigator.onJourneyStarted(activity);
                showResponseToast(updateChannelResponse);
            }
        } else {
            navigator.onJourneyStarted(activity);
            showResponseToast(updateChannelResponse);
        }
    }

    /**
     * Needs a non-null state status on the first entry. It applies any policy, saves the entry in
     * DcsManager, then starts user acceptance with the current policy. That policy may be null or
     * left over from an earlier response.
     */
    @Override
    public void onProductDetailsResponse(ProductDetailsResponse productDetailsResponse) {
        if (DcsResponseHelper.isSuccessful(productDetailsResponse)
            && productDetailsResponse.getResponseDataList() != null
            && !productDetailsResponse.getResponseDataList().isEmpty()
            && productDetailsResponse.getResponseDataList().get(0).getStateStatus() != null) {

            if (productDetailsResponse.getResponseDataList().get(0).getCardIssuancePolicy() != null) {
                applyCardIssuancePolicy(productDetailsResponse.getResponseDataList().get(0).getCardIssuancePolicy());
            }

            DcsManager.getInstance().setProductDetails(productDetailsResponse.getResponseDataList().get(0));
            JourneyNavigator.startUserAcceptance(activity, cardIssuancePolicy);
        } else {
            navigator.onJourneyStarted(activity);
            showResponseToast(productDetailsResponse);
        }
        // Passed true on every path, so loading is dismissed on success as well as failure.
        hideLoading(true);
    }

    /**
     * Compares case-insensitively against two values, setting DUAL_CARD or SINGLE_CARD. A null or
     * unmatched policy leaves cardIssuancePolicy unchanged.
     */
    private void applyCardIssuancePolicy(String policy) {
        if (policy != null
            && StringDecoder2.decodeString(4, "")
            .equalsIgnoreCase(policy)) {
            cardIssuancePolicy = CARD_ISSUANCE_POLICY.DUAL_CARD;
        } else if (policy != null
            && StringDecoder2.decodeString(2079, "")
            .equalsIgnoreCase(policy)) {
            cardIssuancePolicy = CARD_ISSUANCE_POLICY.SINGLE_CARD;
        }
    }

    /**
     * false means the flow is still in progress, so the CardIssuanceManager completion is left
     * showing for the next step.
     */
    private void hideLoading(boolean shouldCancel) {
        if (shouldCancel) {
            CardIssuanceManager.getInstance().dismissCompletion();
        }
    }

    /**
     * Stores the first Activity and builds new service instances, so no service needs to be
     * injected.
     */
    public CardIssuanceJourneyPresenter(Activity activity, DcsView errorDisplay,
                                        JourneyListener navigator) {
        this.activity = activity;
        this.errorDisplay = errorDisplay;
        this.navigator = navigator;
        requestController = new DcsCardService();
        verificationRouter = new TenureChannelApi();
    }


    /**
     * Shows the journey again and dismisses loading before the dialog, passing false as the last
     * flag.
     */
    private void showErrorDialog(ErrorType exceptionType, String message) {
        navigator.onJourneyStarted(this.activity);
        CardIssuanceManager.getInstance().dismissCompletion();
        errorDisplay.showDcsError(this.activity, exceptionType, message, false);
    }

    /**
     * Wraps showErrorDialog so each error callback makes the same call.
     */
    private void showErrorSafely(ErrorType exceptionType, String errorMessage) {
        try {
            showErrorDialog(exceptionType, errorMessage);
        } catch (IOException e) {
        }
    }

    @Override
    public void onUpdateError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    @Override
    public void onUpdateChannelError(ErrorType type, String message) {
        try {
            showErrorSafely(type, message);
        } catch (IOException e) {
        }
    }

    /**
     * Calls showErrorDialog directly rather than through showErrorSafely, which leads to the same
     * dialog.
     */
    @Override
    public void onRefreshError(ErrorType type, String message) {
        try {
            showErrorDialog(type, message);
        } catch (IOException e) {
        }
    }
}
