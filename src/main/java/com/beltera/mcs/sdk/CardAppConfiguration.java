/*
 * Bundles every part of the SDK's configuration into one immutable object, built through a staged
 * builder. builder() hands out the first stage. Each required step returns the next stage's
 * interface, so deployment, server and device configuration must be given in that order. Only then
 * does the Build stage offer the optional branding, appADABranding, the multi-user flag, the user
 * configuration and build(). A single Builder object implements all stages and returns itself from
 * each step.
 */
package com.beltera.mcs.sdk;

import android.content.Context;

/**
 * What the host initialises the SDK with ({@link CardAppSDK#initialize}): the deployment, the
 * card-management server, the device, the branding and whether several users share the app.
 * A host that signs its user in without the launch ({@link CardAppSDK#launch}) gives the user
 * configuration here.
 */
public final class CardAppConfiguration {

  private final CardAppDeploymentConfiguration cardAppDeploymentConfiguration;
  private final CardAppServerConfiguration cardAppServerConfiguration;
  private final CardAppDeviceConfiguration cardAppDeviceConfiguration;
  private final CardAppBrandingConfiguration cardAppBrandingConfiguration;
  /**
   * A second branding set, separate from cardAppBrandingConfiguration. It is null unless
   * appADABranding is called on the builder.
   */
  private final CardAppBrandingConfiguration cardAppADABrandingConfiguration;
  /**
   * Is false unless isMultiUserModeEnabled(true) is called, because a boolean builder field
   * defaults to false.
   */
  private final boolean multiUserModeEnabled;
  /**
   * Is null when the host does not pass a user configuration to the builder.
   */
  private final CardAppUserConfiguration cardAppUserConfiguration;

  /**
   * @param context the context of the host that builds the configuration
   */
  public static DeploymentConfiguration builder(Context context) {
    // Returns a new Builder typed as its first stage, so the compiler offers only
    // deploymentConfiguration until that step is taken.
    return new Builder();
  }

  /**
   * Copies each builder field once into final fields, so later calls on the same builder do not
   * change this object. The nested configuration objects are shared by reference, not copied.
   */
  private CardAppConfiguration(final Builder builder) {
    cardAppDeploymentConfiguration = builder.deploymentConfiguration;
    cardAppServerConfiguration = builder.serverConfiguration;
    cardAppDeviceConfiguration = builder.deviceConfiguration;
    cardAppBrandingConfiguration = builder.appBranding;
    cardAppADABrandingConfiguration = builder.appADABranding;
    multiUserModeEnabled = builder.multiUserModeEnabled;
    cardAppUserConfiguration = builder.userConfiguration;
  }

  public CardAppDeploymentConfiguration getCardAppDeploymentConfiguration() {
    return cardAppDeploymentConfiguration;
  }

  public CardAppServerConfiguration getCardAppServerConfiguration() {
    return cardAppServerConfiguration;
  }

  public CardAppDeviceConfiguration getCardAppDeviceConfiguration() {
    return cardAppDeviceConfiguration;
  }

  public CardAppBrandingConfiguration getCardAppBrandingConfiguration() {
    return cardAppBrandingConfiguration;
  }

  public CardAppBrandingConfiguration getCardAppADABrandingConfiguration() {
    return cardAppADABrandingConfiguration;
  }

  public CardAppUserConfiguration getCardAppUserConfiguration() {
    return cardAppUserConfiguration;
  }

  public boolean getMultiUserModeEnabled() {
    return multiUserModeEnabled;
  }

  /**
   * The first stage: the only way onward from builder() is to give the deployment configuration.
   */
  public interface DeploymentConfiguration {
    ServerConfiguration deploymentConfiguration(CardAppDeploymentConfiguration deploymentConfiguration);
  }

  public interface ServerConfiguration {
    DeviceConfiguration serverConfiguration(CardAppServerConfiguration serverConfiguration);
  }

  public interface DeviceConfiguration {
    Build deviceConfiguration(CardAppDeviceConfiguration deviceConfiguration);
  }

  /**
   * The last stage. Every method except build returns this same stage, so the optional settings
   * can come in any order, be skipped, or be repeated, with the last value kept.
   */
  public interface Build {
    Build appBranding(CardAppBrandingConfiguration appBranding);
    Build appADABranding(CardAppBrandingConfiguration appADABranding);
    Build isMultiUserModeEnabled(boolean multiUserModeEnabled);
    Build userConfiguration(CardAppUserConfiguration userConfiguration);
    CardAppConfiguration build();
  }

  /**
   * Because every setter returns this, the stage interfaces limit the callable methods only at
   * compile time. Code holding a Builder directly can skip or reorder the required steps, which
   * leaves those fields null.
   */
  public static class Builder implements DeploymentConfiguration, ServerConfiguration, DeviceConfiguration, Build {
    private CardAppDeploymentConfiguration deploymentConfiguration;
    private CardAppServerConfiguration serverConfiguration;
    private CardAppDeviceConfiguration deviceConfiguration;
    private CardAppBrandingConfiguration appBranding;
    private CardAppBrandingConfiguration appADABranding;
    private boolean multiUserModeEnabled;
    private CardAppUserConfiguration userConfiguration;

    @Override
    public ServerConfiguration deploymentConfiguration(CardAppDeploymentConfiguration deploymentConfiguration) {
      this.deploymentConfiguration = deploymentConfiguration;
      return this;
    }

    @Override
    public DeviceConfiguration serverConfiguration(CardAppServerConfiguration serverConfiguration) {
      this.serverConfiguration = serverConfiguration;
      return this;
    }

    @Override
    public Build deviceConfiguration(CardAppDeviceConfiguration deviceConfiguration) {
      this.deviceConfiguration = deviceConfiguration;
      return this;
    }

    @Override
    public Build appBranding(CardAppBrandingConfiguration appBranding) {
      this.appBranding = appBranding;
      return this;
    }

    @Override
    public Build appADABranding(CardAppBrandingConfiguration appADABranding) {
      this.appADABranding = appADABranding;
      return this;
    }

    @Override
    public Build isMultiUserModeEnabled(boolean multiUserModeEnabled) {
      this.multiUserModeEnabled = multiUserModeEnabled;
      return this;
    }

    @Override
    public Build userConfiguration(CardAppUserConfiguration userConfiguration) {
      this.userConfiguration = userConfiguration;
      return this;
    }

    /**
     * Builds without checking anything. CardAppSDK's validate later reports a missing deployment
     * or server configuration as a missing-configuration error.
     */
    @Override
    public CardAppConfiguration build() {
      return new CardAppConfiguration(this);
    }
  }
}
