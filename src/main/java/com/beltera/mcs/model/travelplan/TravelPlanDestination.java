/*
 * A serializable bean for one travel-plan destination. The country and state are held both as ids
 * and as names. Every field is null until its setter is called.
 */
package com.beltera.mcs.model.travelplan;

import java.io.Serializable;

/**
 * A destination (country and state) of a travel plan.
 */
public class TravelPlanDestination implements Serializable {

    /**
     * Settable only: this class has no getter for it.
     */
    private String travelPlanReferenceId;
    private String countryId;
    private String countryName;
    private String stateId;
    private String stateName;

    public void setTravelPlanReferenceId(String travelPlanReferenceId) {
        this.travelPlanReferenceId = travelPlanReferenceId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
