/*
 * Holds one named location centroid mapped from JSON by Jackson. Coordinates, radius and country
 * code are all kept as unparsed strings. Equality and hashing depend only on the name.
 */
package com.beltera.mcs.spendinsights.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Centroid {

    @JsonProperty("countryCode")
    private String countryCode;

    @JsonProperty("latitude")
    private String latitude;

    @JsonProperty("longitude")
    private String longitude;

    @JsonProperty("name")
    private String name;

    @JsonProperty("radius")
    private String radius;

    @JsonProperty("resolvedName")
    private String resolvedName;

    @JsonProperty("type")
    private String type;

    @Override
    public boolean equals(Object obj) {
        // A non-null object counts as equal when its hashCode matches the hash of this centroid's
        // name. So two centroids with the same name match whatever their coordinates, and a String
        // equal to the name matches too.
        if (obj == null)
            return false;
        else
            return (obj.hashCode() == this.name.hashCode());
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getRadius() {
        return radius;
    }

    public String getResolvedName() {
        return resolvedName;
    }

    public String getType() {
        return type;
    }

    public boolean hasCentroidData() {
        // Radius and type are not checked, and an empty string counts as missing just like null,
        // so a latitude of "" gives false.
        return !TextUtils.isEmpty(latitude) &&
                !TextUtils.isEmpty(longitude);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0.
        return (name == null) ? 0 : name.hashCode();
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setResolvedName(String resolvedName) {
        this.resolvedName = resolvedName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
