/*
 * Maps a merchant's weekly opening hours from JSON with Gson, one field per weekday under the keys
 * "monday" to "sunday". Gson fills the fields directly, since the class has no setters. Callers
 * read each day through its getter.
 */
package com.beltera.mcs.model.transactionenrichment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The opening hours of a merchant: for each day, its time ranges (each a from and a to time).
 */
public class MerchantHour
{
    /**
     * Filled from the JSON key "monday". It stays null when the JSON has no such key, so check it
     * before iterating. Each inner array is one range.
     */
    @Expose
    @SerializedName("monday")
    private String[][] monday;

    @Expose
    @SerializedName("tuesday")
    private String[][] tuesday;

    @Expose
    @SerializedName("wednesday")
    private String[][] wednesday;

    @Expose
    @SerializedName("thursday")
    private String[][] thursday;

    @Expose
    @SerializedName("friday")
    private String[][] friday;

    @Expose
    @SerializedName("saturday")
    private String[][] saturday;

    @Expose
    @SerializedName("sunday")
    private String[][] sunday;

    /**
     * Returns the stored array itself, not a copy, so a caller that edits it changes this object.
     */
    public String[][] getMonday()
    {
        return monday;
    }

    public String[][] getTuesday()
    {
        return tuesday;
    }

    public String[][] getWednesday()
    {
        return wednesday;
    }

    public String[][] getThursday()
    {
        return thursday;
    }

    public String[][] getFriday()
    {
        return friday;
    }

    public String[][] getSaturday()
    {
        return saturday;
    }

    public String[][] getSunday()
    {
        return sunday;
    }
}
