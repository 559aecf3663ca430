/*
 * Fetches the tenure for a channel and updates a channel through the shared CardIssuanceApi
 * instance. All four outcomes are reported to a single ChannelCallback, which has separate success
 * and error methods for each request. Each request builds an anonymous DcsResponseCallback2. Its
 * onResponse calls onSuccess, which forwards the typed response, and its onError forwards the
 * error type and message. The forwarding steps and the outer call all drop the caught exception
 * type silently. No state is kept between calls.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.TenureChannelInteractor$ParseException;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;

import java.util.Map;

public class TenureChannelApi {
    public TenureChannelApi() {

    }
    // to get tenure for a channel
    public void fetchTenureChannel(Context context, String channelId, final ChannelCallback callback) {
        try {
            // The generic argument fixes the response model to TenureChannelResponse for this
            // request only.
            DcsResponseCallback2 dcsResponseCallback2 = new DcsResponseCallback2<TenureChannelResponse>() {
                @Override
                public void onResponse(TenureChannelResponse object) {
                    try {
                        onSuccess(object);
                    } catch (TenureChannelInteractor$ParseException ignored) {

                    }
                }

                // onSuccess is reached only through onResponse, so any response handling added
                // here applies to every tenure response.
                public void onSuccess(TenureChannelResponse response) {
                    try {
                        callback.onTenureChannelResponse(response);
                    } catch (TenureChannelInteractor$ParseException ignored) {

                    }
                }

                @Override
                public void onError(ErrorType error, String message) {
                    try {
                        callback.onTenureChannelError(error, message);
                    } catch (TenureChannelInteractor$ParseException ignored) {

                    }
                }
            };
            // The channel id is passed unchanged. The callback must be final for the anonymous
            // class to capture it.
            CardIssuanceApi.getInstance(context).getTenureChannel(channelId, dcsResponseCallback2);
        } catch (TenureChannelInteractor$ParseException ignored) {

        }
    }

    // to update a channel
    public void updateChannel(Context context, Map<String, String> params, final ChannelCallback callback) {
        try {
            // This adapter is typed to UpdateChannelResponse and reports to the update methods of
            // the same ChannelCallback.
            DcsResponseCallback2 dcsResponseCallback2 = new DcsResponseCallback2<UpdateChannelResponse>() {
                @Override
                public void onResponse(UpdateChannelResponse object) {
                    try {
                        onSuccess(object);
                    } catch (TenureChannelInteractor$ParseException ignored) {

                    }
                }

                public void onSuccess(UpdateChannelResponse response) {
                    try {
                        callback.onUpdateChannelResponse(response);
                    } catch (TenureChannelInteractor$ParseException ignored) {

                    }
                }

                @Override
                public void onError(ErrorType error, String message) {
                    try {
                        // Errors from the update request go to onUpdateChannelError, not to the
                        // tenure error method.
                        callback.onUpdateChannelError(error, message);
                    } catch (TenureChannelInteractor$ParseException ignored) {

                    }
                }
            };
            // The params map is handed over as given. Its keys and values are defined by
            // CardIssuanceApi.
            CardIssuanceApi.getInstance(context).updateChannel(params, dcsResponseCallback2);
        } catch (TenureChannelInteractor$ParseException ignored) {

        }
    }

}
