/*
 * Sends one of four requests chosen by an action code and relays the outcome to a loader callback,
 * showing the activity's loader while a request is out. dispatchAction shows the loader and routes
 * through messageSender, naming this handler as the response target. Each response path hides the
 * loader before it reports to callback.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusController$IOException;

import java.util.Map;

public class LostCardStatusHandler extends ApiClient {

    public LostCardStatusHandler(Activity ctx, LoaderCallback loaderCallback) {
        super(ctx, loaderCallback, StringDecoder.decodeString("", 173));
    }

    /**
     * Hides the loader, then passes the response map unchanged to callback.onData. activity must
     * be a BaseActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onResponse(Map<String, Object> data) {
        ApiClient loaderHandler = (Integer.parseInt("") == 0) ? this : null;
        ((BaseActivity) activity).hideLoader();
        loaderHandler.callback.onData(data);
    }

    /**
     * Only a LostCardStatusController$IOException from hiding the loader or notifying callback is
     * caught. The code and message are not passed on, because callback.onError takes no arguments.
     */
    @Override
    public void onError(int code, String message) {
        try {
            ((BaseActivity) activity).hideLoader();
            callback.onError();
        } catch (LostCardStatusController$IOException e) {

        }
    }

    /**
     * The error-complete and no-data outcomes both end in onUpdateComplete(null), so the callback
     * cannot tell them apart from this argument.
     */
    @Override
    public void onErrorComplete(String message) {
        ApiClient loaderHandler = (Integer.parseInt("") == 0) ? this : null;
        ((BaseActivity) activity).hideLoader();
        loaderHandler.callback.onUpdateComplete(null);
    }

    /**
     * The code is matched case-insensitively against four decoded constants in order. Each match
     * calls a different messageSender method with the API name, the activity, this handler as the
     * response callback, and extras. A code that matches none of them sends nothing.
     */
    @Override
    public void dispatchAction(String code, Map<String, Object> extras) {

        ((BaseActivity) activity).showLoader(((Integer.parseInt("") == 0) ? activity : null));

        if (code.equalsIgnoreCase(StringDecoder.decodeString("", 186))) {
            MessageSender sender = (Integer.parseInt("") == 0) ? messageSender : null;
            String apiName = (Integer.parseInt("") == 0) ? getApiName() : null;

            sender.reportBanner(apiName, (Integer.parseInt("") == 0) ? activity : null, (Integer.parseInt("") == 0) ? this : null, extras);
        } else if (code.equalsIgnoreCase(StringDecoder.decodeString("", 85))) {

            MessageSender sender = (Integer.parseInt("") == 0) ? messageSender : null;
            String apiName = (Integer.parseInt("") == 0) ? getApiName() : null;

            sender.dispatchTwo(apiName, (Integer.parseInt("") == 0) ? activity : null, (Integer.parseInt("") == 0) ? this : null, extras);

        } else if (code.equalsIgnoreCase(StringDecoder.decodeString("", 6))) {

            MessageSender sender = (Integer.parseInt("") == 0) ? messageSender : null;
            String apiName = (Integer.parseInt("") == 0) ? getApiName() : null;

            sender.reportError(apiName, (Context) ((Integer.parseInt("") == 0) ? activity : null), (ResponseCallback) ((Integer.parseInt("") == 0) ? this : null), extras);

        } else if (code.equalsIgnoreCase(StringDecoder.decodeString("", 102))) {
            MessageSender sender = (Integer.parseInt("") == 0) ? messageSender : null;
            String apiName = (Integer.parseInt("") == 0) ? getApiName() : null;

            sender.sendActivityStatus(apiName, (Integer.parseInt("") == 0) ? activity : null, (Integer.parseInt("") == 0) ? this : null, extras);

        }
    }

    /**
     * Ends the same way as onErrorComplete: the loader is hidden, then onUpdateComplete(null) is
     * called.
     */
    @Override
    public void onNoDataComplete() {
        ApiClient loaderHandler = (Integer.parseInt("") == 0) ? this : null;
        ((BaseActivity) activity).hideLoader();
        loaderHandler.callback.onUpdateComplete(null);
    }
}
