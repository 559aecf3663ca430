/*
 * Defers a request by 200 ms on the main thread, then hands the stored params, action and endpoint
 * to AssetTemplateLoader with the given callback.
 */
package com.beltera.mcs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class DelayedRequest implements InsightsLoader{

    private Map<String, Object> params;
    String endpoint = null;
    String action;
    Handler handler = new Handler(Looper.getMainLooper());

    public DelayedRequest(Map<String, Object> params, String endpoint, String action){
        this.params = params;
        this.endpoint = endpoint;
        this.action = action;
    }


    @Override
    public void setup(Context context, ConnectorCallback callback) {
        // The lambda keeps context and callback referenced until it runs on the main looper.
        handler.postDelayed(() -> performRequest(context, callback), 200L);
    }

    private void performRequest(Context context, ConnectorCallback callback){
        try{
            // Exceptions are swallowed, so a failure inside handleRequest is not passed to
            // callback from here.
            AssetTemplateLoader.getInstance().handleRequest(context, params, null, action, endpoint, callback);
        }catch (Exception e){
        }
    }

}
