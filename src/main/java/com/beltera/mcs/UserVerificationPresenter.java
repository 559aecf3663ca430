package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.UserVerificationViewController$Exception;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;

/**
 * Initiate user verification process and handles all the user verification related api calls
 * extends {@link BasePresenter} which contains {@link Activity} instance
 */
public class UserVerificationPresenter extends BasePresenter implements PaymentVerificationCallback, ChannelCallback {

    private UserVerificationApi verificationInteractor;
    private TenureChannelApi channelUpdater;
    private TenureChannelView channelTracker;
    private PushProvisioningCallbacks view;

    /**
     * Instantiate a UserVerificationPresenter
     *
     * @param currentActivity the activity
     * @param mView           provide a view that listen to user verifications processes
     *                        like request and show results.
     * @see PushProvisioningCallbacks
     */
    public UserVerificationPresenter(Activity currentActivity, PushProvisioningCallbacks mView) {
        super(currentActivity);
        this.view = mView;
        this.verificationInteractor = new UserVerificationApi();
    }

    /**
     * sends an API request to server with the user verification code.
     *
     * @param verificationCode user verification code
     */
    public void requestVerification(String verificationCode) {{
        view.onActivityReady(activity);
    }verificationInteractor.verifyUser(activity, RequestParams.buildStringParams(activity, verificationCode), this);
    }

    /**
     * sends request to server to resend the verification code to user.
     */
    public void requestUserVerification() {{
        view.onActivityReady(activity);
    }verificationInteractor.resendOtp(activity, RequestParams.buildCommonParams(activity), this);
    }

    public UserVerificationPresenter(Activity currentActivity, PushProvisioningCallbacks mView, TenureChannelView tracker) {
        super(currentActivity);
        this.view = mView;
        channelTracker = tracker;
        this.verificationInteractor = new UserVerificationApi();
        channelUpdater = new TenureChannelApi();
    }

    /**
     * replies to {@link PushProvisioningCallbacks} about the user verification process passes/fails.
     *
     * @param response verify user api response.
     * @see VerifyUserResponse
     */
    @Override
    public void onVerifyUserResponse(VerifyUserResponse response) {

        if (DcsResponseHelper.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() &&
                response.getResponseDataList().get(0).getStateStatus() != null) {
            if (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(
                    StringDecoder.decodeString("", 2035))) {
                view.onCancel();
                return;
            }

            if (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(
                    StringDecoder.decodeString("", 725))) {
                view.onCancel();
                return;
            }
        }

        if (response != null && response.getResponseStatus() != null) {

            view.onErrorCode(response.getResponseStatus().getResponseCode(), response.getResponseStatus().getUserMessage());
        }
        view.onComplete();
    }

    /**
     * Shows error responses to view
     */
    private void showError(ErrorType type, String message) {
        view.onComplete();
        view.onError(activity, type, message, false);
    }

    /**
     * handles the response {@link  ResendOtpResponse}
     * provide each case to the view and shows the error response messages related.
     *
     * @param response otp response.
     * @see ResendOtpResponse
     */
    @Override
    public void onResendOtpResponse(ResendOtpResponse response) {{
        view.onComplete();
    }if (DcsResponseHelper.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() &&
                response.getResponseDataList().get(0).getStateStatus() != null) {
            if (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(
                    StringDecoder.decodeString("", 3233))
                                    ||
                    response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(
                            StringDecoder.decodeString("", 945))) {

                if (response.getResponseStatus() != null && response.getResponseStatus().getUserMessage() != null) {
                    view.onMessage(response.getResponseStatus().getUserMessage());
                }
                view.onDone();
                return;
            }
        }

        String message = ErrorMessageExtractor.extract(response);

        if (message != null) {
            view.onMessage(message);
        }}

    /**
     * handles an {@link ErrorType} for tenure channel payload response.
     *
     * @see ErrorType
     */
    @Override
    public void onTenureChannelError(ErrorType type, String message) {
        try {
            showError(type, message);
        } catch (UserVerificationViewController$Exception e) {
        }
    }

    /**
     * handles an error codes for resend otp response.
     */
    @Override
    public void onResendOtpFailed(ErrorType type, String message) {
        try {
            showError(type, message);
        } catch (UserVerificationViewController$Exception e) {
        }
    }

    /**
     * handles the response {@link UpdateChannelResponse}
     *
     * @param response update channel response.
     * @see UpdateChannelResponse
     */
    @Override
    public void onUpdateChannelResponse(UpdateChannelResponse response) {{
        view.onComplete();
    }if (DcsResponseHelper.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() &&
                response.getResponseDataList().get(0).getStateStatus() != null) {
            if (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(
                    StringDecoder.decodeString("", 6))
                                    ||
                    response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(
                            StringDecoder.decodeString("", 407))) {
                channelTracker.onEmpty();
                return;
            }
        }
        String message = ErrorMessageExtractor.extract(response);

        if (message != null) {
            view.onMessage(message);
        }}

    /**
     * handles an error codes for update channel response.
     */
    @Override
    public void onUpdateChannelError(ErrorType type, String message) {
        try {
            showError(type, message);
        } catch (UserVerificationViewController$Exception e) {
        }
    }

    /**
     * sends an update channel request to the dcs server.
     *
     * @param optIn the channel option.
     */
    public void sendOtpRequest(int optIn) {{
        view.onActivityReady(activity);
    }
        channelUpdater.updateChannel(activity, RequestParams.buildIntParams(activity, optIn), this);
    }

    @Override
    public void onVerifyUserFailed(ErrorType type, String message) {
        try {
            showError(type, message);
        } catch (UserVerificationViewController$Exception e) {
        }
    }

    @Override
    public void onTenureChannelResponse(TenureChannelResponse response) {
        view.onComplete();
        if (DcsResponseHelper.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() &&
                response.getResponseDataList().get(0).getTenureChannels() != null) {
            channelTracker.showTenureChannels(response.getResponseDataList().get(0).getTenureChannels());
        } else {
            String message = ErrorMessageExtractor.extract(response);

            if (message != null) {
                view.onMessage(message);
            }
        }
    }
}
