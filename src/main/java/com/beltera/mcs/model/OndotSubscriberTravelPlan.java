/*
 * Holds one travel plan as strings plus a list of destinations, and implements Serializable so it
 * can be written out whole. Java serialization also writes the list's elements, so each
 * destination object must be serializable too. Otherwise writing the plan fails at run time. No
 * serialVersionUID is declared, so Java derives one from the class shape, and changing the fields
 * can make earlier serialized copies unreadable.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.model.travelplan.TravelPlanDestination;

import java.io.Serializable;
import java.util.List;

/**
 * A travel plan of the subscriber and its destinations; handed to the detail screen as a serializable extra.
 */
public class OndotSubscriberTravelPlan implements Serializable {

    private String travelPlanId;
    private String cardId;
    private String status;
    /**
     * Start and end dates are strings, so nothing here checks their format or that start comes
     * before end.
     */
    private String startDate;
    private String endDate;
    private String contactPhonenumber;
    private String messageCode;
    private String countryId;
    private String countryName;
    /**
     * Null until setDestinations runs. That setter keeps the caller's list reference, so later
     * changes to that list show in this plan.
     */
    private List<TravelPlanDestination> destinations;

    public String getTravelPlanId() {
        return travelPlanId;
    }

    public void setTravelPlanId(String travelPlanId) {
        this.travelPlanId = travelPlanId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getContactPhonenumber() {
        return contactPhonenumber;
    }

    public void setContactPhonenumber(String contactPhonenumber) {
        this.contactPhonenumber = contactPhonenumber;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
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

    public List<TravelPlanDestination> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<TravelPlanDestination> destinations) {
        this.destinations = destinations;
    }
}
