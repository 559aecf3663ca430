/*
 * Holds one phone number in raw and display form plus its type, read by Gson from the phoneNumber,
 * phoneNumberFormatted and phoneType keys; equality and hashing depend on the raw number alone.
 */
package com.beltera.mcs.model.multichannel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PhoneData
{
    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("phoneNumberFormatted")
    private String phoneNumberFormatted;

    @Expose
    @SerializedName("phoneType")
    private String phoneType;

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        PhoneData phoneData = (PhoneData) obj;

        // Only phoneNumber is compared, so two entries with number "555" but different types or
        // formatting are equal and a HashSet keeps just one; two entries with null numbers are
        // also equal.
        return Objects.equals(this.phoneNumber, phoneData.phoneNumber);
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public String getPhoneNumberFormatted()
    {
        return phoneNumberFormatted;
    }

    public String getPhoneType()
    {
        return phoneType;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(phoneNumber);
    }

    public void setPhoneNumber(String phoneNumber)
    {
        try
        {
            this.phoneNumber = phoneNumber;
        }
        catch (Exception exception)
        {
        }
    }

    public void setPhoneNumberFormatted(String phoneNumberFormatted)
    {
        try
        {
            this.phoneNumberFormatted = phoneNumberFormatted;
        }
        catch (Exception exception)
        {
        }
    }

    public void setPhoneType(String phoneType)
    {
        try
        {
            this.phoneType = phoneType;
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public String toString()
    {
        // Returns the formatted number only, which is null when it was never set.
        return phoneNumberFormatted;
    }
}
