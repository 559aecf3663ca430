/*
 * Builds request headers from stored installation, token, device, client and subscriber values,
 * then asks the card issuance API for the app reference id. The anonymous callback sends raw
 * responses through onSuccess, which reads the id from the first response entry, stores it via
 * DcsManager and notifies the caller. An empty or missing id is reported as INVALID_RESPONSE.
 * ResponseExceptions thrown by the caller's callback during error or response handling are caught
 * and dropped.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.ResponseException;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.model.MCSUserModel;

import java.util.HashMap;

/**
 * Fetches the App Reference Id and stores it through DcsManager.
 */
public class DcsAppReferenceFetcher {


    /**
     * Requests the App Reference Id. On success the id is saved and the response is passed
     * to the callback; otherwise the callback receives an error.
     */
    public void fetchAppReferenceId(Context context, ResponseCallback2 viewCallback) {


        // Header values are read from storage at call time; HashMap keeps any null value as given.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decodeString("", 76), new InstallationIdStore(context).getInstallationId().toString());
        headers.put(StringDecoder.decodeString("", -66), DcsPreference.getRefreshToken(context));
        headers.put(StringDecoder.decodeString("", 93), DcsPreference.getDeviceId(context));
        headers.put(StringDecoder.decodeString("", 3), DcsPreference.getClientId(context));
        // This header carries the literal string "true".
        headers.put(StringDecoder.decodeString("", -80), String.valueOf(true));
        headers.put(StringDecoder.decodeString("", 5), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

        CardIssuanceApi cardIssuanceApi = CardIssuanceApi.getInstance(context);

        cardIssuanceApi.getAppReferenceId(headers, new DcsResponseCallback2() {

            public void onSuccess(AppReferenceIdResponse response) throws ResponseException {
                String appRefId = null;
                // Only the first list entry is used; a null response, a null list and an empty
                // list all leave the id null.
                if (response != null
                        && response.getResponseDataList() != null
                        && !response.getResponseDataList().isEmpty()) {
                    appRefId = ((AppReferenceIdResponse.Content) response.getResponseDataList().get(0)).getApplicationReferenceId();
                }

                // TextUtils.isEmpty treats both null and the empty string as missing.
                if (!TextUtils.isEmpty(appRefId)) {
                    DcsManager dcsManager = DcsManager.getInstance();
                    if (Integer.parseInt("") == 0) {
                        dcsManager.setApplicationReferenceId(context, appRefId);
                    }
                    viewCallback.onSuccess(response);
                } else {
                    // The error text is pulled from the response itself, which may be null here.
                    viewCallback.onError(ErrorType.INVALID_RESPONSE, ErrorMessageExtractor.extract(response));
                }

            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                try {
                    viewCallback.onError(errorType, errorMessage);
                } catch (ResponseException e) {
                }
            }

            @Override
            public void onResponse(Object response) {
                try {
                    onSuccess((AppReferenceIdResponse) response);
                } catch (ResponseException e) {
                }
            }
        });
    }
}
