/*
 * Receives the results of two channel requests, tenure and update. Each request has its own
 * success method and its own error method, which carries an error type and a message.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;

public interface ChannelCallback {

    void onTenureChannelResponse(TenureChannelResponse response);

    void onUpdateChannelResponse(UpdateChannelResponse response);

    void onTenureChannelError(ErrorType errorType, String message);

    void onUpdateChannelError(ErrorType errorType, String message);
}
