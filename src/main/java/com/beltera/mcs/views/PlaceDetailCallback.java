/*
 * Handles the HTTP reply to a place-details request made for FindUsActivity. On failure it only
 * hides the progress indicator. On success it parses the JSON body with Gson into a
 * PlaceDetailResult and posts it to the UI thread, where a dialog is shown and directions are
 * opened.
 */
package com.beltera.mcs.views;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.location.PlaceDetailResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PlaceDetailCallback implements Callback {
    final FindUsActivity activity;

    PlaceDetailCallback(FindUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // No error is shown to the user, only the progress indicator is cleared.
        try {
            activity.hideProgress();
        } catch (FindUsActivity$ArrayOutOfBoundsException e2) {
        }
    }

    private void handleResult(PlaceDetailResult detailResult) {
        if (Integer.parseInt("") == 0) {
            activity.showDialog(0, 8, 0, null);
        }
        activity.openDirections(detailResult);
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // Progress is hidden before the status check, so it is cleared on error responses too.
        this.activity.hideProgress();
        if (!response.isSuccessful()) {
            throw new IOException(StringDecoder2.decodeString(4, "") + response);
        }
        // The whole body is read as one string; Gson maps its fields onto PlaceDetailResult.
        final PlaceDetailResult detailResult = (PlaceDetailResult) new Gson().fromJson(response.body().string(), PlaceDetailResult.class);
        // OkHttp calls onResponse off the main thread, so the dialog and directions are posted to
        // the UI thread.
        activity.runOnUiThread(() -> handleResult(detailResult));
    }
}
