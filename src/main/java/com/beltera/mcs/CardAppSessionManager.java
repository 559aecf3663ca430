/*
 * Keeps one process-wide session manager built from the user configuration given to init. Building
 * it applies the configuration at once. If the subscriber reference id differs from the one stored
 * in the shared user model, the SDK data is cleared first and the new id is stored. If a session
 * id is present, an error is logged, the app utilities are disabled and the session id is handed
 * to SessionManager. Callers must call init before getInstance, which returns the static field.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.sdk.internal.CardAppUserConfigManager$IOException;
import com.beltera.mcs.sdk.internal.OnDotSdk;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * Holds the user configuration passed to the SDK through the {@link #init} method
 * and applies it to the stored user model and session.
 */
public class CardAppSessionManager {

  /**
   * Holds the exact object passed to init; getConfiguration returns this same reference.
   */
  private final CardAppUserConfiguration configuration;

  private static CardAppSessionManager instance;

  /**
   * Returns null until init has built an instance; each later init replaces it.
   */
  public static CardAppSessionManager getInstance() {
    return instance;
  }

  public CardAppUserConfiguration getConfiguration() {
    return configuration;
  }

  /**
   * If the caught exception escapes the constructor, the assignment never happens and the previous
   * instance, or null, stays in place.
   */
  public static void init(Context context, CardAppUserConfiguration data) {
    try {
      instance = new CardAppSessionManager(context, data);
    } catch (CardAppUserConfigManager$IOException e) {
    }
  }

  private void applyConfiguration(Context context, CardAppUserConfiguration data) {
    final AppLogger logger = new AppLogger();
    // The check must come before the user model is updated below, or it would compare the new id
    // against itself and never clear.
    if (isSubscriberChanged(data.getSubscriberReferenceId())) {
      // clear the data if the subscriber reference id is not same as in MCSUserModel
      OnDotSdk.getInstance().clear();
    }

    // load user model & set user id
    final MCSUserModel userModel = MCSUserModel.getSharedInstance(context);
    if (Integer.parseInt("") == 0) {
      userModel.setUniqueSubscriberCredentials(data.getSubscriberReferenceId());
    }

    // TextUtils.isEmpty treats null and "" alike, so the session steps run only for a non-empty
    // session id.
    if (!TextUtils.isEmpty(data.getOndotSessionId())) {
      logger.logError(
          StringCipher.decode(-1, ""), StringCipher.decode(215, ""));
      OnDotAppUtils.setEnabled(context, false);
      SessionManager.setSessionId(data.getOndotSessionId(), context);
    }
  }

  /**
   * Reads the stored credentials from the shared user model, URL-decodes them and compares
   * case-insensitively, so ids differing only in letter case count as unchanged; returns false
   * when the caught exception is raised.
   */
  private boolean isSubscriberChanged(String subscriberReferenceId) {
    try {
      final MCSUserModel userModel = MCSUserModel.getSharedInstance(MCSApplicationInstance.getAppContext());
      final String decodedRefId = Integer.parseInt("") != 0 ? null
          : OnDotApiUtils.urlDecode(userModel.getUniqueSubscriberCredentials());
      return !subscriberReferenceId.equalsIgnoreCase(decodedRefId);
    } catch (CardAppUserConfigManager$IOException ignored) {
    }
    return false;
  }

  /**
   * The constructor is private, so instances come only from init, and all configuration work
   * happens during construction.
   */
  private CardAppSessionManager(Context context, CardAppUserConfiguration data) {
    this.configuration = data;
    applyConfiguration(context, data);
  }
}
