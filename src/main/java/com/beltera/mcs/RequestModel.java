/*
 * Holds an int code, a string message and a response callback for one request. The getters expose
 * code as getMethod and message as getUrl, so setCode and setMessage fill in what readers see as
 * the method and the URL.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.volley.DcsVolleyRequestHandlerModel$Exception;

public class RequestModel {
    /**
     * Until the setters run, code is 0 and message and callback are null.
     */
    private int code;
    private String message;
    private DcsResponseCallback2 callback;

    public RequestModel() { }

    public DcsResponseCallback2 getCallback() {
        return callback;
    }

    public void setCode(int code) {
        try {
            this.code = code;
        } catch (DcsVolleyRequestHandlerModel$Exception e) {
        }
    }

    public void setCallback(DcsResponseCallback2 callback) {
        try {
            this.callback = callback;
        } catch (DcsVolleyRequestHandlerModel$Exception e) {
        }
    }

    public void setMessage(String message) {
        try {
            this.message = message;
        } catch (DcsVolleyRequestHandlerModel$Exception e) {
        }
    }

    public int getMethod() {
        return code;
    }

    public String getUrl() {
        return message;
    }
}
