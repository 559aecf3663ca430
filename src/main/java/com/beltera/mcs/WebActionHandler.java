/*
 * Routes named actions to the shared message sender and turns the replies into DataCallback
 * events. execute and handleAction compare the action name, ignoring case, against a chain of
 * decoded names. Each match calls one messageSender method with this handler's name, the activity,
 * this handler as the reply target and the argument map. Replies come back through onResponse,
 * which logs the map, hands it to the data callback and signals completion, or through onError,
 * which reports an error and then signals completion.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.PaymentPayoffControllerException;

import java.util.Map;

public class WebActionHandler extends BaseActionHandler {
    public WebActionHandler(Activity activity, DataCallback dataCallback) {
        // The third argument handed to BaseActionHandler is a decoded string.
        super(activity, dataCallback, StringDecoder2.decodeString(5, ""));
    }

    @Override // com.beltera.mcs.BaseActionHandler
    public void onError(int i, String str) {
        try {
            this.dataCallback.onError();
            this.dataCallback.onUpdateComplete(null);
        } catch (PaymentPayoffControllerException e) {
        }
    }

    @Override // com.beltera.mcs.BaseActionHandler
    public void onResponse(Map<String, Object> map) {
        this.errorLogger.logError(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 12, ""), StringDecoder2.decodeString(517, "") + map);
        this.dataCallback.onData(map);
        this.dataCallback.onUpdateComplete(null);
    }

    public void execute(String str, Map<String, Object> map) { handleAction(str, map); }

    @Override // com.beltera.mcs.BaseActionHandler
    public void handleAction(String str, Map<String, Object> map) {
        try {
            if (str.equalsIgnoreCase(StringDecoder.decodeString("", 168))) {
                this.messageSender.reportError(Integer.parseInt("") != 0 ? null : getHandlerName(), this.activity, this, map);
            } else if (str.equalsIgnoreCase(StringDecoder.decodeString("", 459))) {
                this.messageSender.dispatchThree(Integer.parseInt("") != 0 ? null : getHandlerName(), this.activity, this, map);
            } else if (str.equalsIgnoreCase(StringDecoder.decodeString("", 6))) {
                this.messageSender.requestConfig(Integer.parseInt("") != 0 ? null : getHandlerName(), this.activity, this, map);
            } else if (str.equalsIgnoreCase(StringDecoder.decodeString("", 73))) {
                this.messageSender.reportHandled(Integer.parseInt("") != 0 ? null : getHandlerName(), this.activity, this, map);
            } else if (str.equalsIgnoreCase(StringDecoder.decodeString("", 6))) {
                this.messageSender.sendFromActivityAlt(Integer.parseInt("") != 0 ? null : getHandlerName(), this.activity, this, map);
            } else if (str.equalsIgnoreCase(StringDecoder.decodeString("", 45))) {
                this.messageSender.requestUserInfo(Integer.parseInt("") != 0 ? null : getHandlerName(), this.activity, this, map);
            } else if (str.equalsIgnoreCase(StringDecoder.decodeString("", -1))) {
                this.messageSender.submitActivityPair(Integer.parseInt("") != 0 ? null : getHandlerName(), StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : 555), this.activity, this, map);
            } else if (str.equalsIgnoreCase(StringDecoder.decodeString("", -86))) {
                this.messageSender.submitActivityPair(Integer.parseInt("") != 0 ? null : getHandlerName(), StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : 43), this.activity, this, map);
            } else if (str.equalsIgnoreCase(StringDecoder.decodeString("", 71))) {
                this.messageSender.sendRequestWithPath(Integer.parseInt("") != 0 ? null : getHandlerName(), StringDecoder.decodeString("", 134), this.activity, this, map);
            }
            // Recorded once per call after the dispatch, whether or not any branch matched.
            SessionTracker.recordEvent((short) 1);
        } catch (PaymentPayoffControllerException e) {
        }
    }
}
