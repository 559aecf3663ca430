package com.beltera.mcs.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.DeploymentConfigHolder;

/**
 * The signed-in user of the SDK: the subscriber reference and the session id of the current session,
 * and what outlives the session in the preferences: the last subscriber reference (to match push
 * messages) and the biometric sign-in token with the subscriber it belongs to.
 */
public class MCSUserModel {

    private static final String PREFS = "mcs_user_model";
    private static final String KEY_SUBSCRIBER = "subscriber_permanent";
    private static final String KEY_FINGERPRINT_TOKEN = "fingerprint_token";
    private static final String KEY_FINGERPRINT_SUBSCRIBER = "fingerprint_subscriber";
    private static final String KEY_FINGERPRINT_ATTEMPTED = "fingerprint_attempted_subscriber";
    private static final String KEY_FINGERPRINT_OPTION = "fingerprint_option";

    private static MCSUserModel sharedInstance;

    private final SharedPreferences preferences;
    private String uniqueSubscriberCredentials;
    private String ondotSessionId;
    private int processorMigrationState;

    private MCSUserModel(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized MCSUserModel getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new MCSUserModel(context);
        }
        return sharedInstance;
    }

    public String getUniqueSubscriberCredentials() {
        return uniqueSubscriberCredentials;
    }

    public void setUniqueSubscriberCredentials(String uniqueSubscriberCredentials) {
        this.uniqueSubscriberCredentials = uniqueSubscriberCredentials;
        if (uniqueSubscriberCredentials != null && uniqueSubscriberCredentials.length() > 0) {
            preferences.edit().putString(KEY_SUBSCRIBER, uniqueSubscriberCredentials).apply();
        }
    }

    /** The subscriber of the last session; it stays after the session ends. */
    public String getUniqueSubscriberCredentialsPermanent() {
        return preferences.getString(KEY_SUBSCRIBER, null);
    }

    public String getOndotSessionId() {
        return ondotSessionId;
    }

    public void setOndotSessionId(String ondotSessionId) {
        this.ondotSessionId = ondotSessionId;
    }

    /** The institution token of the deployment the SDK was configured with. */
    public String getFiToken() {
        DeploymentConfigHolder holder = DeploymentConfigHolder.getInstance();
        if (holder == null || holder.getConfiguration() == null) {
            return null;
        }
        return holder.getConfiguration().getFiToken();
    }

    public String getFingerprintAuthToken() {
        return preferences.getString(KEY_FINGERPRINT_TOKEN, null);
    }

    public void setFingerPrintAuthToken(String token) {
        preferences.edit().putString(KEY_FINGERPRINT_TOKEN, token).apply();
    }

    public void setFingerPrintForSub(String subscriberId) {
        preferences.edit().putString(KEY_FINGERPRINT_SUBSCRIBER, subscriberId).apply();
    }

    public String getFingerPrintAttemptedSubscriberId() {
        return preferences.getString(KEY_FINGERPRINT_ATTEMPTED, null);
    }

    public void setFingerPrintAttemptedSubscriberId(String subscriberId) {
        preferences.edit().putString(KEY_FINGERPRINT_ATTEMPTED, subscriberId).apply();
    }

    public boolean isFingerprintOptionEnabled() {
        return preferences.getBoolean(KEY_FINGERPRINT_OPTION, false);
    }

    public void shouldFingerprintOptionEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_FINGERPRINT_OPTION, enabled).apply();
    }

    public void setProcessorMigrationState(int processorMigrationState) {
        this.processorMigrationState = processorMigrationState;
    }

    /** Ends the session: the subscriber and session of the user are forgotten. */
    public void resetValues() {
        uniqueSubscriberCredentials = null;
        ondotSessionId = null;
        processorMigrationState = 0;
    }
}
