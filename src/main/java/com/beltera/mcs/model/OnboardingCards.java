package com.beltera.mcs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one card's onboarding settings: a reference id, card number, group id, type, a follow-me
 * flag and several int bitmaps for auth and alert enablement and capability. Android can pass it
 * between components as a Parcelable. writeToParcel writes a fixed sequence of nine values, and
 * the Parcel constructor, reached through CREATOR, reads them back in the same order. Only those
 * nine fields cross the parcel; the others come back at their Java defaults.
 */
public class OnboardingCards implements Parcelable
{
    /**
     * The Parcelable contract needs this static field. Android reads it to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<OnboardingCards> CREATOR;

    static
    {
        CREATOR = new Creator<OnboardingCards>()
        {
            @Override
            public OnboardingCards createFromParcel(Parcel source)
            {
                return new OnboardingCards(source);
            }

            @Override
            public OnboardingCards[] newArray(int size)
            {
                // Returns an array of the requested size with every slot null.
                return new OnboardingCards[size];
            }
        };
    }

    /**
     * The bitmaps are plain ints with no bit meanings defined in this class; the getters and
     * setters pass them through unchanged.
     */
    int alertEnabledBitmap;
    int alertReadCapabilityBitmap;
    int alertWriteCapabilityBitmap;
    int authEnabledBitmap;
    int authReadCapabilityBitmap;
    int authTransactionTypeBitmap;
    int authWriteCapabilityBitmap;
    String cardRefId;
    /**
     * Unlike the package-access fields, these two are private and can be written only through
     * their setters.
     */
    private String cardGroupId;
    String cardNumber;
    private String cardType;
    boolean followMeEnabled;
    int primaryBitmap;

    public OnboardingCards()
    {
    }

    /**
     * The reads must mirror writeToParcel exactly: two strings, two ints, one byte for the
     * boolean, then four ints. Moving one line without its pair shifts every later value.
     * cardGroupId, cardType, alertReadCapabilityBitmap and alertWriteCapabilityBitmap are not read
     * here, so they stay null or 0.
     */
    protected OnboardingCards(Parcel in)
    {
        this.cardRefId = in.readString();
        this.cardNumber = in.readString();
        this.authEnabledBitmap = in.readInt();
        this.alertEnabledBitmap = in.readInt();
        // Any nonzero byte reads as true; writeToParcel emits only 1 or 0.
        this.followMeEnabled = in.readByte() != 0;
        this.authReadCapabilityBitmap = in.readInt();
        this.authWriteCapabilityBitmap = in.readInt();
        this.authTransactionTypeBitmap = in.readInt();
        this.primaryBitmap = in.readInt();
    }

    @Override
    public int describeContents()
    {
        // 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    public int getAlertEnabledBitmap()
    {
        return alertEnabledBitmap;
    }

    public int getAlertReadCapabilityBitmap()
    {
        return alertReadCapabilityBitmap;
    }

    public int getAlertWriteCapabilityBitmap()
    {
        return alertWriteCapabilityBitmap;
    }

    public int getAuthEnabledBitmap()
    {
        return authEnabledBitmap;
    }

    public int getAuthReadCapabilityBitmap()
    {
        return authReadCapabilityBitmap;
    }

    public int getAuthTransactionTypeBitmap()
    {
        return authTransactionTypeBitmap;
    }

    public int getAuthWriteCapabilityBitmap()
    {
        return authWriteCapabilityBitmap;
    }

    public String getCardGroupId()
    {
        return cardGroupId;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public String getCardRefId()
    {
        return cardRefId;
    }

    public String getCardType()
    {
        return cardType;
    }

    public int getPrimaryBitmap()
    {
        return primaryBitmap;
    }

    public boolean isFollowMeEnabled()
    {
        return followMeEnabled;
    }

    public void setAlertEnabledBitmap(int alertEnabledBitmap)
    {
        try
        {
            this.alertEnabledBitmap = alertEnabledBitmap;
        }
        catch (Exception e)
        {
        }
    }

    public void setAlertReadCapabilityBitmap(int alertReadCapabilityBitmap)
    {
        try
        {
            this.alertReadCapabilityBitmap = alertReadCapabilityBitmap;
        }
        catch (Exception e)
        {
        }
    }

    public void setAlertWriteCapabilityBitmap(int alertWriteCapabilityBitmap)
    {
        try
        {
            this.alertWriteCapabilityBitmap = alertWriteCapabilityBitmap;
        }
        catch (Exception e)
        {
        }
    }

    public void setAuthEnabledBitmap(int authEnabledBitmap)
    {
        try
        {
            this.authEnabledBitmap = authEnabledBitmap;
        }
        catch (Exception e)
        {
        }
    }

    public void setAuthReadCapabilityBitmap(int authReadCapabilityBitmap)
    {
        try
        {
            this.authReadCapabilityBitmap = authReadCapabilityBitmap;
        }
        catch (Exception e)
        {
        }
    }

    public void setAuthTransactionTypeBitmap(int authTransactionTypeBitmap)
    {
        try
        {
            this.authTransactionTypeBitmap = authTransactionTypeBitmap;
        }
        catch (Exception e)
        {
        }
    }

    public void setAuthWriteCapabilityBitmap(int authWriteCapabilityBitmap)
    {
        try
        {
            this.authWriteCapabilityBitmap = authWriteCapabilityBitmap;
        }
        catch (Exception e)
        {
        }
    }

    public void setCardGroupId(String cardGroupId)
    {
        try
        {
            this.cardGroupId = cardGroupId;
        }
        catch (Exception e)
        {
        }
    }

    public void setCardNumber(String cardNumber)
    {
        try
        {
            this.cardNumber = cardNumber;
        }
        catch (Exception e)
        {
        }
    }

    public void setCardRefId(String cardRefId)
    {
        try
        {
            this.cardRefId = cardRefId;
        }
        catch (Exception e)
        {
        }
    }

    public void setCardType(String cardType)
    {
        try
        {
            this.cardType = cardType;
        }
        catch (Exception e)
        {
        }
    }

    public void setFollowMeEnabled(boolean followMeEnabled)
    {
        try
        {
            this.followMeEnabled = followMeEnabled;
        }
        catch (Exception e)
        {
        }
    }

    public void setPrimaryBitmap(int primaryBitmap)
    {
        try
        {
            this.primaryBitmap = primaryBitmap;
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order and types written here define the layout the Parcel constructor reads, so a
        // new field needs a matching read at the same position. For example, a card with
        // followMeEnabled true writes two strings, two ints, byte 1, then four more ints.
        dest.writeString(this.cardRefId);
        dest.writeString(this.cardNumber);
        dest.writeInt(this.authEnabledBitmap);
        dest.writeInt(this.alertEnabledBitmap);
        // Parcel gets the boolean as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.followMeEnabled ? 1 : 0));
        dest.writeInt(this.authReadCapabilityBitmap);
        dest.writeInt(this.authWriteCapabilityBitmap);
        dest.writeInt(this.authTransactionTypeBitmap);
        dest.writeInt(this.primaryBitmap);
    }
}
