package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.sdk.exception.ValidationException;

/**
 * Holds SDK's environment configuration.
 */
public final class
CardAppServerConfiguration implements Parcelable {
  final String endPoint;
  final boolean disableSSL;
  final String[] publicKeys;

  /**
   * <p>Use the builder to set configuration to connect to a custom environment.
   *

   * @return a new instance of {@link Builder}.
   */
  public static CardAppEndpoint  builder() {
    try {
      return new Builder();
    }
    catch (Exception e)

    {
    }
    ;
    return null;
  }

  protected CardAppServerConfiguration(Parcel in) {
    endPoint = in.readString();
    disableSSL = in.readByte() != 0;
    publicKeys = in.createStringArray();
  }

  public static final Creator<CardAppServerConfiguration> CREATOR = new Creator<CardAppServerConfiguration>() {
    @Override
    public CardAppServerConfiguration createFromParcel(Parcel in) {
      try {
        return createFromParcelInner(in);
      }
      catch (Exception e)

      {
      }
      return null;
    }

    @Override
    public CardAppServerConfiguration[] newArray(int size) {
      try {
        return newArrayInner(size);
      }
      catch (Exception e)

      {
      }
      return null;
    }

    public CardAppServerConfiguration createFromParcelInner(Parcel in) {
      try {
        return new CardAppServerConfiguration(in);
      }
      catch (Exception e)

      {
      }
      return null;
    }

    public CardAppServerConfiguration[] newArrayInner(int size) {
      return new CardAppServerConfiguration[size];
    }
  };

  /**
   *
   * @return the custom environment endpoint URL
   */
  public String getEndPoint() {
    return endPoint;
  }

  /**
   *
   * @return true if SSL is disabled.
   */
  public boolean isDisableSSL() {
    return disableSSL;
  }

  /**
   *
   * @return the public keys to use for pinning
   */
  public  String[] getPublicKeys(){
    return publicKeys;
  }

  /**
   * @throws ValidationException when the endpoint is not a valid URL
   */
  public boolean validate() throws ValidationException {
    try {
      if (!URLUtil.isValidUrl(endPoint)) {
        throw ValidationException.create(StringDecoder2.decodeString(6, ""));
      }
      return true;
    }
    catch (RuntimeException e)

    {
    }
    ;
    return false;
  }

  private CardAppServerConfiguration(final Builder builder) {
    endPoint = builder.endPoint;
    disableSSL = builder.disableSSL;
    publicKeys = builder.publicKeys;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(endPoint);
    dest.writeByte((byte) (disableSSL ? 1 : 0));
    dest.writeStringArray(publicKeys);
  }

  /**
   * <p>Last step of the builder chain
   * from {@link CardAppEndpoint} to {@link Build}.
   */
  public interface Build {
    CardAppServerConfiguration build();

  }

  /**
   * <p>Builder step that sets whether SSL is disabled, part of the chain
   * from {@link CardAppEndpoint} to {@link Build}.
   */
  public interface DisableSSL {
    /**
     * <p>use this if you need to disable Secure API calls.
     */
    PublicKey disableSSL(boolean disableSSL);
  }

  /**
   * <p>Builder step that sets the public keys, part of the chain
   * from {@link CardAppEndpoint} to {@link Build}.
   */
  public interface PublicKey {
    /**
     * <p> Sets the public keys for pinning.

     */
    Build publicKeys(String[] publicKeys);
  }

  /**
   * <p>Builder step that sets the endpoint, first in the chain
   * from {@link CardAppEndpoint} to {@link Build}.
   */
  public interface CardAppEndpoint {
    /**
     * <p>sets the REST API Endpoint that will be used.
     *
     * @param endPoint is the URL.
     */
    DisableSSL endPoint(final String endPoint);
  }

  /**
   * <p>{@link CardAppServerConfiguration}'s builder implementation.
   *
   * @see #builder()
   */
  public static class Builder implements CardAppEndpoint, DisableSSL, PublicKey, Build {
    private String endPoint;

    private boolean disableSSL;

    private String[] publicKeys;

    @Override
    public DisableSSL endPoint(final String endPoint) {
      try {
        this.endPoint = endPoint;
        return this;
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }

    @Override
    public PublicKey disableSSL(boolean disableSSL) {
      try {
        this.disableSSL = disableSSL;
        return this;
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }

    @Override
    public Build publicKeys(String[] publicKeys) {
      try {
        this.publicKeys = publicKeys;
        return this;
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }

    @Override
    public CardAppServerConfiguration build() {
      try {
        return new CardAppServerConfiguration(this);
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }
  }
}
