/*
 * Holds a merchant's postal address, with Gson reading and writing the five text fields under
 * their @SerializedName keys. The Centroid fields are marked @JsonIgnore so Jackson leaves them
 * out, and they carry no @Expose, so a Gson built to require that annotation skips them too; they
 * are attached through setters instead.
 */
package com.beltera.mcs.model.transactionenrichment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beltera.mcs.spendinsights.model.Centroid;

public class MerchantAddress
{
    @Expose
    @SerializedName("city")
    private String city;

    /**
     * Jackson ignores this field both when reading and when writing.
     */
    @JsonIgnore
    private Centroid cityCentroid;

    @Expose
    @SerializedName("country")
    private String country;

    @JsonIgnore
    private Centroid countryCentroid;

    @Expose
    @SerializedName("postalCode")
    private String postalCode;

    @JsonIgnore
    private Centroid postalCodeCentroid;

    @Expose
    @SerializedName("state")
    private String state;

    @JsonIgnore
    private Centroid stateCentroid;

    /**
     * The street line is the only text field without a matching centroid field.
     */
    @Expose
    @SerializedName("streetAddress")
    private String streetAddress;

    public String getCity()
    {
        return city;
    }

    /**
     * Jackson never fills this field, so it stays null until setCityCentroid is called or a Gson
     * read matches a cityCentroid key.
     */
    public Centroid getCityCentroid()
    {
        return cityCentroid;
    }

    public String getCountry()
    {
        return country;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public String getState()
    {
        return state;
    }

    /**
     * Like the city centroid, this is null until setStateCentroid is called or a Gson read matches
     * a stateCentroid key.
     */
    public Centroid getStateCentroid()
    {
        return stateCentroid;
    }

    public String getStreetAddress()
    {
        return streetAddress;
    }

    public void setCity(String city)
    {
        try
        {
            this.city = city;
        }
        catch (Exception exception)
        {
        }
    }

    public void setCityCentroid(Centroid cityCentroid)
    {
        try
        {
            this.cityCentroid = cityCentroid;
        }
        catch (Exception exception)
        {
        }
    }

    public void setCountry(String country)
    {
        try
        {
            this.country = country;
        }
        catch (Exception exception)
        {
        }
    }

    public void setPostalCode(String postalCode)
    {
        try
        {
            this.postalCode = postalCode;
        }
        catch (Exception exception)
        {
        }
    }

    public void setState(String state)
    {
        try
        {
            this.state = state;
        }
        catch (Exception exception)
        {
        }
    }

    public void setStateCentroid(Centroid stateCentroid)
    {
        try
        {
            this.stateCentroid = stateCentroid;
        }
        catch (Exception exception)
        {
        }
    }

    public void setStreetAddress(String streetAddress)
    {
        try
        {
            this.streetAddress = streetAddress;
        }
        catch (Exception exception)
        {
        }
    }
}
