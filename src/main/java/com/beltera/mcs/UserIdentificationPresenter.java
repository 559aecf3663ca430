/*
 * Runs a two-step user identification flow between a view and UserIdentityService, with this
 * presenter as the service's callback. onSubmit fetches the user's identification and
 * onIdentifierEntered submits an identifier, and each first calls onActivityReady on the view.
 * Results and errors return through the four IdentityCallback methods. Each of them calls
 * onComplete on the view, except a successful submit, which calls onFinished instead.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.UserIdentificationViewController$ArrayOutOfBoundsException;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;

import java.util.List;

public class UserIdentificationPresenter extends BasePresenter implements IdentityCallback{

    private ResultListener2 view;
    private UserIdentityService controller;

    public UserIdentificationPresenter(Activity host, ResultListener2 view) {
        super(host);
        this.view = view;
        this.controller = new UserIdentityService();
    }

    public void onSubmit() {
        view.onActivityReady(activity);
        controller.fetchUserIdentification(activity,
                RequestParams.buildSessionParams(activity), this);
    }

    public void onIdentifierEntered(String identifier) {
        view.onActivityReady(activity);
        controller.submitUserIdentity(activity,
                RequestParams.buildValueParams(activity, identifier), this);
    }

    @Override public void onUserIdentified(UserIdentificationResponse response) {
        view.onComplete();
        // Names are shown only for a successful response with a non-null first entry. Otherwise a
        // message is shown when one can be extracted, and nothing more happens when none can.
        if (DcsResponseHelper.isSuccessful(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty()
                && response.getResponseDataList().get(0) != null) {
            view.onResultsLoaded(response.getResponseDataList().get(0).getUserFullNames());
        } else {
            String msg = ErrorMessageExtractor.getErrorMessage(response);
            if (msg != null) {
                view.onMessage(msg);
            }
        }
    }

    @Override public void onUserIdentitySubmitted(UserIdentitySubmitResponse response) {
        if (DcsResponseHelper.isSuccessful(response) && response.getResponseDataList() != null
                && !response.getResponseDataList().isEmpty()) {
            List<UserIdentitySubmitResponse.ResponseDataList> responseDataList = response.getResponseDataList();
            // Finishing needs a successful response whose first entry's status matches the
            // expected value, ignoring case; the return skips the onComplete call below.
            if (responseDataList.get(0).getIdentificationStatus() != null
                    && response.getResponseDataList().get(0).getIdentificationStatus().equalsIgnoreCase(StringDecoder2.decodeString(13 + 12, ""))) {
                view.onFinished();
                return;
            }
        }

        // Reached on failure or any other status; a null message shows nothing, but onComplete
        // still runs.
        String msg = ErrorMessageExtractor.getErrorMessage(response);
        if (msg != null) {
            view.onMessage(msg);
        }
        view.onComplete();
    }

    @Override public void onIdentificationError(ErrorType errorType, String message) {
        try {
            view.onComplete();
            // The view gets onComplete before the error is shown, and onSubmitError does the same.
            view.onError(activity, errorType, message, false);
        } catch (UserIdentificationViewController$ArrayOutOfBoundsException e) {
        }
    }

    @Override public void onSubmitError(ErrorType errorType, String message) {
        try {
            view.onComplete();
            view.onError(activity, errorType, message, false);
        } catch (UserIdentificationViewController$ArrayOutOfBoundsException e) {
        }
    }
}
