/*
 * Handles the outcome of a state-machine submit for CardAppSDKAPIManager, carrying the response
 * map, context and request params of one call. A state change goes back to the manager through
 * access$3800. Completion logs, clears pending screens, hides the loading indicator and reports to
 * the ApiCallback's listener through access$4100. An error either resolves pending screens through
 * access$4400 or reports a CardAppError through access$4200. Messages and tags come from
 * StringDecoder2 with numeric keys.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.ResponseStatusUtils;
import com.beltera.mcs.RequestParams;
import com.beltera.mcs.SessionManager;
import com.beltera.mcs.StateMachineRequestBuilder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Map;

class StatusCallback implements StateMachineRequestBuilder.StateSubmitCallback {

    final CardAppSDKAPIManager apiManager;
    final CardAppSDKAPIManager.ApiCallback apiCallback;
    /**
     * Raw Map of response data, handed back unchanged with each report.
     */
    final Map responseData;
    final Context context;
    /**
     * params is used only when a state change is handed back.
     */
    final RequestParams params;

    StatusCallback(CardAppSDKAPIManager apiManager, CardAppSDKAPIManager.ApiCallback apiCallback, Map responseData, Context context, RequestParams params) {
        this.apiManager = apiManager;
        this.apiCallback = apiCallback;
        this.responseData = responseData;
        this.context = context;
        this.params = params;
    }

    // Logs the failure, then either keeps the pending screen or reports an error chosen by the status.
    @Override
    public void onError(McsResponseStatus status) {
        StatusCallback callback = this;
        CardAppSDKAPIManager manager = this.apiManager;
        String str = "";
        int parseInt = Integer.parseInt("");
        String fallback = "";
        // step starts at 12 and is read only by the success branch below.
        int step = 12;
        int counter = 0;
        CardAppSDKAPIManager.PendingScreensToShow noScreens = null;
        Context errorContext = null;
        CardAppError cardAppError = null;
        String check;
        int flow;
        int keyBase;
        int keyOffset;
        AppLogger logger;
        // On the zero path the logger is the manager's, and the tag key is keyBase minus
        // keyOffset: -31 - (-24) = -7.
        if (parseInt != 0) {
            check = "";
            flow = 12;
            keyBase = 0;
            keyOffset = 0;
            logger = null;
        } else {
            logger = manager.logger;
            keyBase = -31;
            keyOffset = -24;
            flow = 2;
            check = "";
        }
        int branchStep = 13;
        String tag;
        int logStep;
        if (flow != 0) {
            tag = StringDecoder2.decodeString(keyBase - keyOffset, "");
            check = "";
            logStep = 0;
        } else {
            logStep = flow + 13;
            tag = null;
        }
        int checkResult = Integer.parseInt(check);
        int code = 1;
        int messageKey;
        int messageOffset;
        // A zero here gives logStep 11, so the logged message uses key 40 + 4 = 44.
        if (checkResult != 0) {
            logStep += 12;
            messageKey = 0;
            messageOffset = 1;
        } else {
            logStep += 11;
            messageKey = 40;
            messageOffset = 4;
        }
        logger.logError(tag, logStep != 0 ? StringDecoder2.decodeString(messageKey + messageOffset, "") : null);
        // When screens are pending, no error is reported. A success status marks them SUCCESS, any
        // other status clears them, and access$4400 gets the listener before the method returns.
        if (this.apiManager.hasPendingScreens()) {
            this.apiManager.setPendingScreens(ResponseStatusUtils.isSuccessStatus(status) ? CardAppSDKAPIManager.PendingScreensToShow.SUCCESS : noScreens);
            CardAppSDKAPIManager.access$4400(this.apiManager, this.apiCallback.listener);
            return;
        }
        // From here pending screens are cleared and exactly one of three reports is sent, chosen
        // by status: success, recoverable, or any other.
        this.apiManager.setPendingScreens((CardAppSDKAPIManager.PendingScreensToShow) null);
        boolean success = ResponseStatusUtils.isSuccessStatus(status);
        // recoverableKey 6 is the message key for the recoverable branch; only a nonzero parse
        // there changes it to 1.
        int recoverableKey = 6;
        // A success status still produces a CardAppError. On the zero path step stays 12, so the
        // message uses key 67; counter then becomes 6 and the error is CardAppError.create(6,
        // null).
        if (success) {
            CardAppSDKAPIManager target = this.apiManager;
            if (Integer.parseInt("") != 0) {
                fallback = "";
                step = 5;
            } else {
                code = 67;
            }
            String message;
            if (step != 0) {
                message = StringDecoder2.decodeString(code, "");
                step = 0;
            } else {
                step += 7;
                str = fallback;
                message = null;
            }
            Map map;
            if (Integer.parseInt(str) != 0) {
                step += 15;
                map = null;
            } else {
                map = this.responseData;
                step += 4;
                counter = 6;
            }
            if (step != 0) {
                cardAppError = CardAppError.create(counter, null);
            } else {
                callback = null;
            }
            CardAppSDKAPIManager.access$4200(target, message, map, cardAppError, callback.apiCallback.listener);
        } else if (ResponseStatusUtils.isRecoverableError(status)) {
            CardAppSDKAPIManager target = this.apiManager;
            if (Integer.parseInt("") != 0) {
                fallback = "";
                recoverableKey = 1;
            } else {
                branchStep = 3;
            }
            String message;
            if (branchStep != 0) {
                message = StringDecoder2.decodeString(recoverableKey, "");
            } else {
                counter = branchStep + 10;
                str = fallback;
                message = null;
            }
            int recoverableStep;
            Map map;
            if (Integer.parseInt(str) != 0) {
                recoverableStep = counter + 12;
                map = null;
            } else {
                map = this.responseData;
                recoverableStep = counter + 4;
                code = 5;
            }
            if (recoverableStep != 0) {
                cardAppError = CardAppError.create(code, null);
            } else {
                callback = null;
            }
            CardAppSDKAPIManager.access$4200(target, message, map, cardAppError, callback.apiCallback.listener);
        } else {
            // For the remaining statuses, key 273 decodes the message, and the error comes from
            // createAPIError with this callback's context and the status's message code.
            CardAppSDKAPIManager target = this.apiManager;
            if (Integer.parseInt("") != 0) {
                fallback = "";
            } else {
                code = 273;
                branchStep = 8;
            }
            String message;
            if (branchStep != 0) {
                message = StringDecoder2.decodeString(code, "");
            } else {
                counter = branchStep + 6;
                str = fallback;
                message = null;
            }
            Map map;
            StatusCallback source;
            if (Integer.parseInt(str) != 0) {
                counter += 8;
                map = null;
                source = null;
            } else {
                map = this.responseData;
                counter += 10;
                source = this;
            }
            String messageCode;
            // On the zero path counter is 0 + 10, so the context and the message code are read
            // from this callback.
            if (counter != 0) {
                errorContext = source.context;
                messageCode = status.getMessageCode();
            } else {
                messageCode = null;
            }
            // Unlike the other two branches, this passes this.apiCallback.listener directly rather
            // than through the callback variable.
            CardAppSDKAPIManager.access$4200(target, message, map, CardAppError.createAPIError(errorContext, messageCode),
                    this.apiCallback.listener);
        }
    }

    @Override
    public void onStateChanged(State state, McsResponseStatus status) {
        try {
            // Any CardAppSDKAPIManager.Exception thrown by the hand-off is swallowed, so the
            // caller gets no signal of it.
            CardAppSDKAPIManager.access$3800(this.apiManager, state, this.params, this.responseData, this.apiCallback);
        } catch (CardAppSDKAPIManager.Exception e) {
        }
    }

    @Override
    public void onCompleted() {
        StatusCallback callback = this;
        CardAppSDKAPIManager manager = this.apiManager;
        int parseInt = Integer.parseInt("");
        int step = 0;
        String stubCheck = null;
        int dividend;
        int divisor;
        AppLogger logger;
        if (parseInt != 0) {
            dividend = 256;
            divisor = 0;
            logger = null;
        } else {
            logger = manager.logger;
            divisor = 118;
            dividend = 376;
        }
        // Integer division gives the tag key 376 / 118 = 3 on the zero path.
        String tag = StringDecoder2.decodeString(dividend / divisor, "");
        int factorA;
        int factorB;
        if (Integer.parseInt("") != 0) {
            factorA = 0;
            factorB = 0;
        } else {
            factorA = 37;
            factorB = 55;
        }
        // On that path the log message key is 37 * 55 = 2035.
        String logMessage = StringDecoder2.decodeString(factorA * factorB, "");
        int checkResult = Integer.parseInt("");
        String finalCheck = "";
        String check;
        StatusCallback source;
        int flow;
        if (checkResult != 0) {
            check = "";
            source = null;
            flow = 14;
        } else {
            logger.logError(tag, logMessage);
            flow = 4;
            source = this;
            check = "";
        }
        int completeStep;
        // Pending screens are cleared and showLoading(context, false) is called before access$4100
        // runs.
        if (flow != 0) {
            source.apiManager.setPendingScreens((CardAppSDKAPIManager.PendingScreensToShow) null);
            check = "";
            completeStep = 0;
        } else {
            completeStep = flow + 14;
        }
        Context appContext;
        if (Integer.parseInt(check) != 0) {
            completeStep += 6;
            appContext = null;
        } else {
            appContext = this.context;
            completeStep += 9;
            check = "";
        }
        CardAppSDKAPIManager target;
        if (completeStep != 0) {
            OnDotAppUtils.showLoading(appContext, false);
            target = this.apiManager;
            check = "";
            completeStep = 0;
        } else {
            completeStep += 11;
            target = null;
        }
        int stubResult = Integer.parseInt(check);
        int stubKey = 1;
        int messageKey;
        if (stubResult != 0) {
            completeStep += 12;
            finalCheck = check;
            messageKey = 1;
        } else {
            completeStep += 14;
            // When the parse gives zero, messageKey 1225 is used for the completion message.
            messageKey = 1225;
        }
        String message;
        if (completeStep != 0) {
            message = StringDecoder2.decodeString(messageKey, "");
            finalCheck = "";
        } else {
            step = completeStep + 13;
            message = null;
        }
        Map map;
        if (Integer.parseInt(finalCheck) != 0) {
            step += 5;
            callback = null;
            map = null;
        } else {
            map = this.responseData;
            step += 9;
        }
        // On the zero path step is 9, so access$4100 receives the manager, the 1225-keyed message,
        // the response data and the ApiCallback's listener.
        if (step != 0) {
            CardAppSDKAPIManager.access$4100(target, message, map, callback.apiCallback.listener);
        }
        // The resource flag app_isStubData_enabled decides whether a fixed session id, decoded
        // with key 589, is stored in SessionManager after completion; with a nonzero parse the key
        // stays 1 and the second argument stays null.
        if (MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            if (Integer.parseInt("") == 0) {
                stubKey = 589;
                stubCheck = "";
            }
            SessionManager.setSessionId(StringDecoder2.decodeString(stubKey, stubCheck), MCSApplicationInstance.getAppContext());
        }
    }
}
