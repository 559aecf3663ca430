package com.beltera.mcs;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onResult(JSONObject response, String errorResponse);
}
