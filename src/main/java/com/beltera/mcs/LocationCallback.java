/*
 * Callback contract for location code to report a resolved location, places found near a location,
 * toggle changes and refresh requests.
 */
package com.beltera.mcs;

import android.location.Location;

import com.beltera.mcs.location.PlacesList;

public interface LocationCallback {

	void onLocationResolved(String longitude, Location location);
	
	void onPlacesFound(PlacesList places, Location location);
	
	void onLocationToggled(boolean enabled);
	
	void onLocationRefresh();
}
