/*
 * Adapts one request's ResponseCallback events to CardAppSDKAPIManager. A response goes back to
 * the manager together with its API client, the request params and the caller's ApiCallback. An
 * error clears the manager's pending screens and reports a CardAppError of code 3 through the
 * ErrorCallback. Status updates are ignored.
 */
package com.beltera.mcs.sdk.internal;

import com.beltera.mcs.RequestParams;
import com.beltera.mcs.ResponseCallback;
import com.beltera.mcs.sdk.CardAppError;

import java.util.Map;

class ApiResponseCallback implements ResponseCallback {
    final CardAppSDKAPIManager apiManager;
    final RequestParams params;

    final CardAppSDKAPIManager.ApiCallback apiCallback;
    final CardAppSDKAPIManager.ErrorCallback errorCallback;

    ApiResponseCallback(CardAppSDKAPIManager apiManager, RequestParams params, CardAppSDKAPIManager.ApiCallback apiCallback, CardAppSDKAPIManager.ErrorCallback errorCallback) {
        this.apiManager = apiManager;
        this.params = params;
        this.apiCallback = apiCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onError(int code, String error) {
        CardAppSDKAPIManager manager = this.apiManager;
        int parseInt = Integer.parseInt("0");
        CardAppSDKAPIManager target = null;
        int step;
        ApiResponseCallback callback;
        // The parsed "0" is zero, so the else branch runs: pending screens are dropped before the
        // error is reported, and step 5 picks the manager as target with error code 3.
        if (parseInt != 0) {
            step = 10;
            callback = null;
        } else {
            manager.setPendingScreens((CardAppSDKAPIManager.PendingScreensToShow) null);
            step = 5;
            callback = this;
        }
        CardAppError cardAppError;
        if (step != 0) {
            target = callback.apiManager;
            cardAppError = CardAppError.create(3);
        } else {
            cardAppError = null;
        }
        CardAppSDKAPIManager.access$3900(target, cardAppError, this.errorCallback);
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public void onResponse(Map<String, Object> responseData) {
        // Because the parse yields zero, this.apiManager.apiClient is the client handed on with
        // the response.
        CardAppSDKAPIManager.access$3700(this.apiManager, Integer.parseInt("0") != 0 ? null : this.apiManager.apiClient, responseData, this.params, this.apiCallback);
    }
}
