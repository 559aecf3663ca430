/*
 * Holds one record of the branch search answer. Gson fills it in OndotBranchLocationSearchTask
 * from JSON keys named exactly like the fields, since no field is renamed.
 */
package com.beltera.mcs.location;

/**
 * A branch or ATM of the branch search: its name, category (the search criteria it matches), address
 * and position.
 */
public class Place {

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * The position nests as geometry.location.lat and lng; any level may be null when the record
     * lacks it.
     */
    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    private String name;
    private String category;
    private String addressLine1;
    private String addressLine2;
    private Geometry geometry;

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
