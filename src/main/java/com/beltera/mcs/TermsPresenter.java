/*
 * Fetches terms content or sends a terms update through TermsApi, and reports the results to a
 * MessageView. loadTerms leads to onTermsResponse or onError, and updateTerms leads to
 * onTermsUpdateResponse or onUpdateError, with this object passed as the callback. Successful
 * terms content arrives Base64-encoded and is shown as UTF-8 text. Failed responses go through
 * handleFailure.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.util.Base64;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.TermsAndConditionsViewController$ArrayOutOfBoundsException;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;

import java.nio.charset.StandardCharsets;

public class TermsPresenter extends ActivityHolder implements TermsCallback {

    private MessageView view;
    private TermsApi service;

    public TermsPresenter(final Activity activity, MessageView view) {
        super(activity);

        this.view = view;
        this.service = new TermsApi();
    }

    public void loadTerms(int offeringId) {
        try {
            service.requestTerms(activity, offeringId, this);
        } catch (TermsAndConditionsViewController$ArrayOutOfBoundsException ex) {
        }
    }

    public void updateTerms(int offeringId) {
        try {
            service.requestTermsUpdate(activity, offeringId, this);
        } catch (TermsAndConditionsViewController$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onTermsResponse(final TermsResponse response) {

        // The view's loading state ends before the response is examined, so the success and
        // failure paths both start from a completed view.
        view.onComplete();

        // Without successful content, the error message of the response is shown instead
        if (!DcsResponseHelper.isSuccessful(response) || response.getResponseDataList() == null
                || response.getResponseDataList().isEmpty() || response.getResponseDataList().get(0).getContent() == null)  {
            handleFailure(response);
        } else {
            final String base64 = response.getResponseDataList().get(0).getContent();

            try {
                // Flag 0 is Base64.DEFAULT; for example, content "SGk=" decodes to the bytes of
                // "Hi", which is then shown.
                final byte[] bytes = Base64.decode(base64, 0);
                final String content = new String(bytes, StandardCharsets.UTF_8);
                view.showMessage(content);
            } catch (final Exception ex) {
                // Malformed Base64 or any other exception here is only logged, so the view gets
                // neither a message nor an error.
                new AppLogger().logError(StringDecoder2.decodeString(6, ""), ex.getMessage());
            }
        }
    }

    @Override
    public void onError(ErrorType errorType, String message) {
        try {
            view.onError(activity, errorType, message, false);
        } catch (TermsAndConditionsViewController$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onTermsUpdateResponse(TermsUpdateResponse response) {
        // On success the message is hidden without calling onComplete; only the failure branch
        // ends the loading state before showing the error text.
        if (DcsResponseHelper.isSuccessful(response)) {
            view.hideMessage();
        }
        else {
            view.onComplete();
            handleFailure(response);
        }
    }

    @Override
    public void onUpdateError(ErrorType errorType, String message) {
        view.onComplete();
        view.onError(activity, errorType, message, false);
    }

    /**
     * Shows the message extracted from the response, and does nothing when no message can be
     * extracted.
     */
    private void handleFailure(final BaseDcsResponse response) {
        final String message = ErrorMessageExtractor.extractMessage(response);
        if (message != null) {
            view.onMessage(message);
        }
    }
}
