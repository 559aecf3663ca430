/*
 * Describes the device through a staged builder. appIcon, deviceUniqueId and pushNotificationToken
 * are each required, in that order, before build() becomes reachable. All fields are final, so a
 * changed push token needs a new instance. CardAppSDK.updateDevice takes that new instance.
 */
package com.beltera.mcs.sdk;

/**
 * The device the SDK runs on: the icon of its notifications, the device's unique id and the push
 * token. Stored as JSON by CardAppConfigPrefs; read through DeviceConfigHolder.
 */
public final class CardAppDeviceConfiguration {

  /**
   * Is 0 when a Builder is used directly and appIcon is never called, because int fields default
   * to zero.
   */
  private final int appIcon;
  private final String deviceUniqueId;
  private final String pushNotificationToken;

  public static AppIcon builder() {
    return new Builder();
  }

  private CardAppDeviceConfiguration(final Builder builder) {
    appIcon = builder.appIcon;
    deviceUniqueId = builder.deviceUniqueId;
    pushNotificationToken = builder.pushNotificationToken;
  }

  public int getAppIcon() {
    return appIcon;
  }

  public String getDeviceUniqueId() {
    return deviceUniqueId;
  }

  public String getPushNotificationToken() {
    return pushNotificationToken;
  }

  public interface AppIcon {
    DeviceUniqueId appIcon(int appIcon);
  }

  public interface DeviceUniqueId {
    PushNotificationToken deviceUniqueId(String deviceUniqueId);
  }

  public interface PushNotificationToken {
    Build pushNotificationToken(String pushNotificationToken);
  }

  /**
   * Offers only build, so unlike the other configurations this one has no optional settings.
   */
  public interface Build {
    CardAppDeviceConfiguration build();
  }

  /**
   * Every step returns the same object, so the stage interfaces enforce the order only for callers
   * typed against them.
   */
  public static class Builder implements AppIcon, DeviceUniqueId, PushNotificationToken, Build {
    private int appIcon;
    private String deviceUniqueId;
    private String pushNotificationToken;

    @Override
    public DeviceUniqueId appIcon(int appIcon) {
      this.appIcon = appIcon;
      return this;
    }

    @Override
    public PushNotificationToken deviceUniqueId(String deviceUniqueId) {
      this.deviceUniqueId = deviceUniqueId;
      return this;
    }

    @Override
    public Build pushNotificationToken(String pushNotificationToken) {
      this.pushNotificationToken = pushNotificationToken;
      return this;
    }

    @Override
    public CardAppDeviceConfiguration build() {
      return new CardAppDeviceConfiguration(this);
    }
  }
}
