/*
 * Volley string request that posts a fixed string body and attaches authentication headers, built
 * at send time from the app context, the current user model and the deployment configuration. The
 * String response goes to the JsonResponseListener, which is handed to Volley as its listener.
 */
package com.beltera.mcs;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.beltera.mcs.http.CloudVolleyStringRequest$NullPointerException;
import com.beltera.mcs.model.MCSUserModel;

import java.util.HashMap;
import java.util.Map;

import com.beltera.mcs.ApiRequestManager.JsonResponseListener;

public class AuthenticatedStringRequest extends StringRequest {

    String body;
    Context context;
    /**
     * Creates a new request with the given method.
     *
     * @param method           the request method to use
     * @param url              URL to fetch the string at
     * @param responseListener Listener to receive the String response
     * @param errorListener    Error listener
     */
    public AuthenticatedStringRequest(int method, String url, Context context,String body, JsonResponseListener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.context = context;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return this.body.getBytes();
        } catch (CloudVolleyStringRequest$NullPointerException e) {
            return null;
        }
    }


    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call, so each request reads the current tokens; all four
        // header names come from StringDecoder.
        Map<String, String> headers = new HashMap<>();

        headers.put(StringDecoder.decodeString("", 5),
                StringDecoder.decodeString("", 21));


        headers.put(StringDecoder.decodeString("", 837),
                AuthorizationHeaders.build(null, context.getString(R.string.app_mde_cloud_authorization_header), context));


        headers.put(StringDecoder.decodeString("", 19),
                MCSUserModel.getSharedInstance(context).getFiToken());

        // Needs DeploymentConfigHolder.init to have run first, since getInstance() returns null
        // until then.
        headers.put(StringDecoder.decodeString("", 126),DeploymentConfigHolder.getInstance().getConfiguration().getDeploymentToken());

        return headers;
    }

}
