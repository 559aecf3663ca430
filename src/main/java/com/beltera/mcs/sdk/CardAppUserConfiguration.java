package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.sdk.exception.ValidationException;

/**
 * User configuration for the SDK: subscriber reference id, Ondot session id and SSO payload.
 *
 */
public final class  CardAppUserConfiguration implements Parcelable {

  private final String subscriberReferenceId;
  private final String ondotSessionId;
  private       String ssoPayload;

  /**
   *
   *
   * @return the {@link CardAppUserConfiguration} builder
   */
  public static SubscriberReferenceId builder() {
    try {
      return new Builder();
    }
    catch (Exception e)

    {
    }
    ;
    return null;
  }

  private CardAppUserConfiguration(final Builder builder) {
    subscriberReferenceId = builder.subscriberReferenceId;
    ondotSessionId = builder.ondotSessionId;
    ssoPayload = builder.ssoPayload;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(subscriberReferenceId);
    if (Integer.parseInt("") == 0) {
      dest.writeString(ondotSessionId);
    }
    dest.writeString(ssoPayload);
  }

  /**
   * <p>Use this method in case you need to clear the SSO payload.
   *
   * <p>Use the {@link #builder()} to set SSO Payload required for SSO
   * See {@link #getSsoPayload()}
   */
  public void clearSsoPayload() {
    try {
      ssoPayload = null;
    }
    catch (Exception e)

    {
    }
    ;
  }

  /**
   * Returns the str used in {@link #builder()}.ondotSessionId.
   */
  public String getOndotSessionId() {
    return ondotSessionId;
  }

  /**
   *
   * @return  the str used in {@link #builder()}.ssoPayload.
   */
  public String getSsoPayload() {
    return ssoPayload;
  }

  /**
   * Returns the str used in {@link #builder()}.subscriberReferenceId.
   */
  public String getSubscriberReferenceId() {
    return subscriberReferenceId;
  }

  /**
   * <p>Returns true if the {@link CardAppUserConfiguration#subscriberReferenceId} contains a value.
   * @throws ValidationException if subscriberReferenceId is empty
   * @return true if user configuration has subscriberReferenceId data or throws exception
   */
  public boolean validate() throws ValidationException {
    try {
      if (TextUtils.isEmpty(subscriberReferenceId)) {
        throw ValidationException.create(StringDecoder.decodeString("",
                                                   56));
      }
      return true;
    }
    catch (RuntimeException e)

    {
    }
    ;
    return false;
  }

  public static final  Creator<CardAppUserConfiguration> CREATOR = new Creator<CardAppUserConfiguration>() {
    @Override
    public CardAppUserConfiguration createFromParcel(final Parcel source) {
      try {
        return createFromParcelInner(source);
      }
      catch (Exception e)

      {
      }
      return null;
    }

    @Override
    public CardAppUserConfiguration[]          newArray(final int size) {
      try {
        return newArrayInner(size);
      }
      catch (Exception e)

      {
      }
      return null;
    }

    public CardAppUserConfiguration createFromParcelInner(final Parcel source) {
      try {
        return new CardAppUserConfiguration(source);
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }

    public CardAppUserConfiguration[] newArrayInner(int size) {
      return new CardAppUserConfiguration[size];
    }
  };
  private CardAppUserConfiguration(final Parcel in) {
    subscriberReferenceId = in.readString();
    ondotSessionId = in.readString();
    ssoPayload = in.readString();
  }

  /**
   * <p>Builder step that sets the session id and SSO payload and builds the configuration,
   * part of the chain from {@link SubscriberReferenceId} to {@link Build}.
   */
  public interface Build {
    Build ssoPayload(String ssoPayload);
    Build ondotSessionId(String ondotSessionId);
    CardAppUserConfiguration build();
  }

  /**
   * <p>Builder step that sets the subscriberReferenceId, part of the chain
   * from {@link SubscriberReferenceId} to {@link Build}.
   */
  public interface SubscriberReferenceId {
    /**
     * <p>Sets the subscriber reference id.
     *
     * @param subscriberReferenceId the subscriber reference id.
     */
    Build subscriberReferenceId(String subscriberReferenceId);
  }

  /**
   * <p>{@link CardAppUserConfiguration}'s builder implementation.
   *
   * @see #builder()
   */
  public static class Builder implements SubscriberReferenceId, Build {
    private String subscriberReferenceId;
    private String ondotSessionId;
    private String ssoPayload;
    @Override
    public Build subscriberReferenceId(final String subscriberReferenceId) {
      try {
        this.subscriberReferenceId = subscriberReferenceId;
        return this;
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }

    @Override
    public Build ondotSessionId(final String ondotSessionId) {
      try {
        this.ondotSessionId = ondotSessionId;
        return this;
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }

    @Override
    public Build ssoPayload(String ssoPayload) {
      try {
        this.ssoPayload = ssoPayload;
        return this;
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }

    @Override
    public CardAppUserConfiguration build() {
      try {
        return new CardAppUserConfiguration(this);
      }
      catch (Exception e)

      {
      }
      ;
      return null;
    }
  }
}
