/*
 * Callback that receives a JSON response together with the tag of the request it answers.
 */
package com.beltera.mcs;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onJsonResult(JSONObject response, String requestTag);
}
