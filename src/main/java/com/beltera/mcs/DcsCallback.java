/*
 * Listener for a request flow: it reports the start, a received device location, an application
 * reference id, a journey type and general responses, and keeps plain failures, server errors and
 * validation errors apart, each with an ErrorType and a message.
 */
package com.beltera.mcs;

import android.location.Location;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;

public interface DcsCallback {

    void onStarted();

    void onLocationReceived(Location location);

    void onFailure(ErrorType errorType, String message);

    void onAppReferenceIdReceived(AppReferenceIdResponse appReferenceIdResponse);

    void onResponseReceived(BaseDcsResponse baseDcsResponse);

    void onServerError(ErrorType errorType, String message);

    void onJourneyTypeReceived(JourneyTypeResponse journeyTypeResponse);

    void onValidationError(ErrorType errorType, String message);
}
