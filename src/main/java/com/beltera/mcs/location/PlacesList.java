package com.beltera.mcs.location;

import java.util.List;

/** The branches and ATMs a branch search found. */
public class PlacesList {

    private final List<Place> places;

    public PlacesList(List<Place> places) {
        this.places = places;
    }

    public List<Place> getPlaces() {
        return places;
    }
}
