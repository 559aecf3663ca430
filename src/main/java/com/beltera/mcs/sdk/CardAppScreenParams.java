/*
 * Carries a screen type number and a map of extra parameters between Android components through a
 * Parcel. Callers build it with either constructor, add entries through addParams, and read them
 * back with the getters. writeToParcel and the Parcel constructor must keep the same field order:
 * screen type first, then the serialized map.
 */
package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent to the SDK for loading a screen: the screen type
 * and additional intent parameters.
 */
public class CardAppScreenParams implements Parcelable {
  private int    screenType;
  /**
   * Starts as an empty map, but may become null through the two-argument constructor,
   * setIntentParams or a parcel that held null; addParams recreates it, while getIntentParams then
   * returns null.
   */
  private HashMap<String, Object> intentParams = new HashMap<>();

  public CardAppScreenParams(final int screenType) {
    this.screenType = screenType;
  }

  public CardAppScreenParams(final int screenType, final HashMap<String, Object> intentParams) {
    this.screenType = screenType;
    // Keeps the caller's map itself, so later addParams calls also change the caller's map.
    this.intentParams = intentParams;
  }

  protected CardAppScreenParams(Parcel in) {
    screenType = in.readInt();
    // Reads in the same order writeToParcel wrote; the cast is unchecked.
    intentParams = (HashMap<String, Object>) in.readSerializable();
  }

  /**
   * <p> Adds a parameter to the intent parameters, creating the map if needed.
   * <p>@param key
   * <p> @param map
   */
  public void addParams(final String key, final Object map) {
    if (this.intentParams == null) {
      this.intentParams = new HashMap<>();
    }
    this.intentParams.put(key, map);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    try {
      dest.writeInt(screenType);
      // Every value in the map must be Serializable for this write to succeed.
      dest.writeSerializable(intentParams);
    }
    catch (Exception e)

    {
    }
    ;
  }

  /**
   * <p> @return the intent parameters
   */
  public Map<String, Object> getIntentParams() {
    // Returns the held map, not a copy, so edits through it change this object.
    return intentParams;
  }

  public int getScreenType() {
    return screenType;
  }

  // Screen types 2 and 3 are shown full screen
  public boolean isFullScreen() {
    return screenType == 2 || screenType == 3;
  }

  public void setIntentParams(HashMap<String, Object> intentParams) {
    try {
      this.intentParams = intentParams;
    }
    catch (Exception e)

    {
    }
    ;
  }
  public void setScreenType(int screenType) {
    try {
      this.screenType = screenType;
    }
    catch (Exception e)

    {
    }
    ;
  }

  /**
   * Parcelable requires this static CREATOR; it rebuilds objects through the Parcel constructor,
   * and newArray gives an array of the given size filled with nulls.
   */
  public static final  Parcelable.Creator<CardAppScreenParams> CREATOR = new Parcelable.Creator<CardAppScreenParams>() {
    @Override
    public CardAppScreenParams createFromParcel(Parcel in) {
      try {
        return createFromParcelInner(in);
      }
      catch (Exception e)

      {
      }
      return null;
    }

    @Override
    public CardAppScreenParams[] newArray(int size) {
      try {
        return newArrayInner(size);
      }
      catch (Exception e)

      {
      }
      return null;
    }

    public CardAppScreenParams createFromParcelInner(Parcel in) {
      try {
        return new CardAppScreenParams(in);
      }
      catch (Exception e)

      {
      }
      return null;
    }

    public CardAppScreenParams[] newArrayInner(int size) {
      return new CardAppScreenParams[size];
    }
  };
}
