package com.beltera.mcs.location;

import com.google.android.gms.maps.model.LatLng;

/**
 * A branch search: what to look for (the search criteria: my bank's ATMs, all ATMs, branches), where
 * (a zip code, a map position, or the device's location) and how far (metres).
 */
public class OndotBranchLocationTaskRequest {

    private final String searchCriteria;
    private final String zipCode;
    private final LatLng position;
    private final boolean useCurrentLocation;
    private final int proximityRange;

    public OndotBranchLocationTaskRequest(String searchCriteria, String zipCode, boolean useCurrentLocation, int proximityRange) {
        this.searchCriteria = searchCriteria;
        this.zipCode = zipCode;
        this.position = null;
        this.useCurrentLocation = useCurrentLocation;
        this.proximityRange = proximityRange;
    }

    public OndotBranchLocationTaskRequest(String searchCriteria, LatLng position, boolean useCurrentLocation, int proximityRange) {
        this.searchCriteria = searchCriteria;
        this.zipCode = null;
        this.position = position;
        this.useCurrentLocation = useCurrentLocation;
        this.proximityRange = proximityRange;
    }

    public String getSearchCriteria() {
        return searchCriteria;
    }

    public String getZipCode() {
        return zipCode;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isUseCurrentLocation() {
        return useCurrentLocation;
    }

    public int getProximityRange() {
        return proximityRange;
    }
}
