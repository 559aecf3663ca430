/*
 * Declares callbacks for a journey on an Activity: it starting, its type content loading, and a
 * JourneyItem being shown or hidden.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;

public interface JourneyListener {
    void onJourneyStarted(Activity activity);

    void onJourneyTypeLoaded(Activity activity, JourneyTypeResponse.Content journeyTypeContent);

    void onJourneyShown(Activity activity, JourneyItem journeyItem);

    void onJourneyHidden(Activity activity, JourneyItem journeyItem);
}
