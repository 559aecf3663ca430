/*
 * Holds a client id, base URL, access token and region in one shared instance. configure fills
 * them from top-level keys and a nested map, then hands the client id to the
 * DeploymentConfigHolder configuration; getters return what the last configure call set.
 */
package com.beltera.mcs.sdk;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class SdkConfig {

  private final AppLogger logger = new AppLogger();
  private String  clientId;
  private String  baseUrl;
  private String  accessToken;
  private String  region;

  private static SdkConfig instance;

  /**
   * Created on the first call; later calls return the same object, so configured values are shared
   * by all callers.
   */
  public static SdkConfig getInstance() {
    if (instance == null) {
      instance = new SdkConfig();
    }
    return instance;
  }

  private SdkConfig() {
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getClientId() {
    return clientId;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getRegion() {
    return region;
  }

  private void readPrimaryKeys(Map<String, Object> configMap){
    Object clientIdString = null;
    logger.logError(StringDecoder.decodeString("", 37), StringDecoder.decodeString("", 891));
    if(Integer.parseInt("") == 0) {
      clientIdString = configMap.get(StringDecoder.decodeString("", 148));
    }
    clientId = (String) clientIdString;
    baseUrl    = (String) configMap.get(StringDecoder.decodeString("", 129));
  }

  private void readSecondaryKeys(Map<String, Object> innerConfigMap){
    String accessTokenString = null;
    logger.logError(StringDecoder2.decodeString(26, ""), StringDecoder2.decodeString(5, ""));
    if(Integer.parseInt("") == 0) {
      accessTokenString = (String) innerConfigMap.get(StringDecoder2.decodeString(60, ""));
    }
    accessToken  = accessTokenString;
    region    = (String) innerConfigMap.get(StringDecoder2.decodeString(4, ""));
  }

  public void configure(final Map<String, Object> configMap) {
    // A null or empty map returns at once, leaving values from any earlier call in place.
    if (configMap == null || configMap.size() <= 0) {
      return;
    }
    readPrimaryKeys(configMap);

    // The nested value must be a HashMap; when missing or empty, access token and region keep
    // earlier values.
    HashMap innerConfigMap = (HashMap)configMap.get(StringDecoder2.decodeString(575, ""));
    if(innerConfigMap != null && !innerConfigMap.isEmpty()){
      readSecondaryKeys(innerConfigMap);
    }

    // Runs whether or not the nested map was found, passing on the client id read above, null
    // included.
    DeploymentConfigHolder.getInstance().getConfiguration().setClientId(clientId);
  }
}
