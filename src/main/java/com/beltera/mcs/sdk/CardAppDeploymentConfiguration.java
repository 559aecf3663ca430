/*
 * Holds the deployment's tokens, built through a staged builder. The app token, FI token and
 * deployment token must be given in that order. After them the Build stage offers the optional
 * googleAPIKey and build(). Every field except clientId is final and fixed at construction.
 */
package com.beltera.mcs.sdk;

/**
 * The deployment the SDK runs for: the tokens of the app, of the institution and of the deployment,
 * and the key of the places API. Stored as JSON by CardAppConfigPrefs; read through
 * DeploymentConfigHolder.
 */
public final class CardAppDeploymentConfiguration {

  private final String appToken;
  private final String fiToken;
  private final String deploymentToken;
  private final String googleAPIKey;
  /**
   * The only mutable field. The builder never sets it, so it is null until setClientId is called,
   * and this class has no getter for it.
   */
  private String clientId;

  public static AppToken builder() {
    return new Builder();
  }

  /**
   * Copies the builder's values. googleAPIKey is null when that optional step is skipped.
   */
  private CardAppDeploymentConfiguration(final Builder builder) {
    appToken = builder.appToken;
    fiToken = builder.fiToken;
    deploymentToken = builder.deploymentToken;
    googleAPIKey = builder.googleAPIKey;
  }

  public String getAppToken() {
    return appToken;
  }

  public String getFiToken() {
    return fiToken;
  }

  public String getDeploymentToken() {
    return deploymentToken;
  }

  public String getGoogleAPIKey() {
    return googleAPIKey;
  }

  /** The client id the server's configuration gives (SdkConfig). */
  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public interface AppToken {
    FiToken appToken(String appToken);
  }

  public interface FiToken {
    DeploymentToken fiToken(String fiToken);
  }

  public interface DeploymentToken {
    Build deploymentToken(String deploymentToken);
  }

  /**
   * googleAPIKey may be skipped or called more than once, and the last value wins.
   */
  public interface Build {
    Build googleAPIKey(String googleAPIKey);
    CardAppDeploymentConfiguration build();
  }

  /**
   * One object implements every stage, and each step returns this. A caller holding a Builder
   * directly can therefore bypass the order and leave tokens null.
   */
  public static class Builder implements AppToken, FiToken, DeploymentToken, Build {
    private String appToken;
    private String fiToken;
    private String deploymentToken;
    private String googleAPIKey;

    @Override
    public FiToken appToken(String appToken) {
      this.appToken = appToken;
      return this;
    }

    @Override
    public DeploymentToken fiToken(String fiToken) {
      this.fiToken = fiToken;
      return this;
    }

    @Override
    public Build deploymentToken(String deploymentToken) {
      this.deploymentToken = deploymentToken;
      return this;
    }

    @Override
    public Build googleAPIKey(String googleAPIKey) {
      this.googleAPIKey = googleAPIKey;
      return this;
    }

    @Override
    public CardAppDeploymentConfiguration build() {
      return new CardAppDeploymentConfiguration(this);
    }
  }
}
