/*
 * Checks preconditions and then shows a system biometric prompt bound to a keystore-backed cipher.
 * A manager is configured through the nested builder. authenticate runs three steps in order: the
 * title and negative button text must be non-empty, BiometricManager must report success, and then
 * a cipher is obtained and the prompt launched. Each failing step reports through the callback and
 * stops the flow. The availability queries combine canAuthenticate, package-manager feature checks
 * and, in the strong variant, whether a cipher can be initialised.
 */
package com.beltera.cardappbiometric;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;

public class CardAppBiometricManager {
    private static final String BIOMETRIC_PREFERENCE = "";

    private FragmentActivity context;

    private String title;

    private String subtitle;

    private String description;

    private String negativeButtonText;

    /**
     * Each manager creates one generator, and that generator's constructor loads the keystore, so
     * building a manager already touches the keystore.
     */
    CryptoObjectGenerator cryptoObjectGenerator;

    /**
     * Replaced every time a prompt is shown, so it holds only the most recent prompt.
     */
    BiometricPrompt biometricPrompt;

    BiometricManager biometricManager;

    SharedPreferences sharedPreferences;

    /**
     * Copies the builder's values without checking them; the title and negative text are validated
     * only when authenticate is called.
     */
    private CardAppBiometricManager(CardAppBiometricBuilder cardAppBiometricBuilder) {
        this.context = cardAppBiometricBuilder.context;
        this.title = cardAppBiometricBuilder.title;
        this.subtitle = cardAppBiometricBuilder.subtitle;
        this.description = cardAppBiometricBuilder.description;
        this.negativeButtonText = cardAppBiometricBuilder.negativeButtonText;
        this.cryptoObjectGenerator = new CryptoObjectGenerator();
        this.biometricManager = BiometricManager.from(context);
        this.sharedPreferences = context.getSharedPreferences(CardAppBiometricStrings.getChars(6, ""), Context.MODE_PRIVATE);
    }

    private int canAuthenticate() {
        return biometricManager.canAuthenticate();
    }

    /**
     * Returns false when getCipher throws InvalidKeyException. That happens whenever the first
     * initialisation rejects the key, even after getCipher's delete-and-retry step.
     */
    private boolean canMakeCipher() {
        try {
            return cryptoObjectGenerator.getCipher() != null;
        } catch (InvalidKeyException e) {
            return false;
        }
    }

    /**
     * Maps the BiometricManager status to a library code with a localised message. For example,
     * BIOMETRIC_ERROR_NONE_ENROLLED sends 103 with the none-enrolled string and returns false. Any
     * status other than the four listed returns false without calling the callback.
     */
    private boolean canProceedForAuthenticate(CardAppBiometricCallback cardAppBiometricCallback) {
        int canAuthenticate = canAuthenticate();
        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            return true;
        } else if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_HW_UNAVAILABLE, context.getString(R.string.biometric_error_hw_unavailable));
        } else if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_NONE_ENROLLED, context.getString(R.string.biometric_error_none_enrolled));
        } else if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_NO_HARDWARE, context.getString(R.string.biometric_error_no_hardware));
        } else {
            return false;
        }

        return false;
    }

    /**
     * Builds the prompt info from the builder's strings and launches a prompt whose CryptoObject
     * wraps a newly initialised encrypt cipher, with results going to a new
     * CardAppBiometricAuthCallback. An invalidated key is reported as 108, and if getCipher
     * returns null no prompt is shown.
     */
    private void displayBiometricPrompt(CardAppBiometricCallback cardAppBiometricCallback) {
        CardAppBiometricAuthCallback biometricAuthCallback = new CardAppBiometricAuthCallback(cardAppBiometricCallback);
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setNegativeButtonText(negativeButtonText)
                .build();
        try {
            Cipher cipher = cryptoObjectGenerator.getCipher();
            if (cipher != null) {
                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
                // Results are delivered on the main executor, and the prompt is attached to the
                // FragmentActivity given to the builder.
                biometricPrompt = new BiometricPrompt(context, ContextCompat.getMainExecutor(context), biometricAuthCallback);
                biometricPrompt.authenticate(promptInfo, cryptoObject);
            }
        } catch (InvalidKeyException e) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_AUTH_TOKEN_INVALIDATED, context.getString(R.string.biometric_error_key_invalidated));
        }
    }

    /**
     * Either of two system features reported by the package manager is enough.
     */
    private boolean isPackageManagerHasBiometricFeature() {
        boolean hasFeature = context.getPackageManager().hasSystemFeature(CardAppBiometricStrings.getChars(1715, ""));
        boolean hasAlternativeFeature = context.getPackageManager().hasSystemFeature(CardAppBiometricStrings.getChars(44, ""));
        return hasFeature || hasAlternativeFeature;
    }

    /**
     * PromptInfo.Builder.build rejects an empty title or negative button text, so checking them
     * here turns that into a 100 error instead of an exception. The title is checked first, so if
     * both are empty only the title error is sent.
     */
    private boolean isParamsValid(CardAppBiometricCallback cardAppBiometricCallback) {
        if (TextUtils.isEmpty(title)) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_INVALID_PARAMS, context.getString(R.string.title_error));
            return false;
        } else if (TextUtils.isEmpty(negativeButtonText)) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_INVALID_PARAMS, context.getString(R.string.negative_btn_error));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs parameters, then device status, then the prompt; each earlier check returns before the
     * prompt is shown if it fails.
     */
    public void authenticate(CardAppBiometricCallback cardAppBiometricCallback) {
        if (!isParamsValid(cardAppBiometricCallback)) {
            return;
        }
        if (!canProceedForAuthenticate(cardAppBiometricCallback)) {
            return;
        }
        displayBiometricPrompt(cardAppBiometricCallback);
    }

    public boolean isBiometricAvailable() {
        // Requires both BIOMETRIC_SUCCESS and one of the two system features.
        return canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && isPackageManagerHasBiometricFeature();
    }

    public boolean isDeviceBiometricCapable() {
        // Excludes only BIOMETRIC_ERROR_NO_HARDWARE, so a device with hardware but no enrolled
        // biometrics, or with hardware temporarily unavailable, still counts as capable.
        return !(canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) && isPackageManagerHasBiometricFeature();
    }

    public boolean isStrongBiometricAvailable() {
        // Adds the cipher check to isBiometricAvailable, so calling it initialises a cipher and
        // can generate the keystore key.
        return canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && isPackageManagerHasBiometricFeature() && canMakeCipher();
    }

    /**
     * Collects the prompt texts for build, and each setter returns the builder so calls can be
     * chained.
     */
    public static class CardAppBiometricBuilder {

        private FragmentActivity context;

        private String title;

        private String subtitle;

        private String description;

        private String negativeButtonText;

        /**
         * BiometricPrompt needs the FragmentActivity, which also serves as the Context for
         * strings, preferences and system services.
         */
        public CardAppBiometricBuilder(FragmentActivity context) {
            this.context = context;
        }

        public CardAppBiometricBuilder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public CardAppBiometricBuilder setSubtitle(@NonNull String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public CardAppBiometricBuilder setDescription(@NonNull String description) {
            this.description = description;
            return this;
        }

        public CardAppBiometricBuilder setNegativeButtonText(@NonNull String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public CardAppBiometricManager build() {
            return new CardAppBiometricManager(this);
        }
    }
}
