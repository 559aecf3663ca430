/*
 * Turns BiometricPrompt outcomes into calls on a CardAppBiometricCallback. Prompt errors for the
 * negative button, lockout and cancellation are mapped to the library's own codes, and any other
 * platform code is passed on unchanged. On success, the cipher unlocked by the prompt is used to
 * encrypt a fixed string. Success is reported only if that encryption returns bytes; a missing
 * cipher or a failed encryption is reported as a generic error.
 */
package com.beltera.cardappbiometric;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

class CardAppBiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    /**
     * Receives exactly one success or error call for each authentication result or error delivered
     * to this instance.
     */
    private CardAppBiometricCallback cardAppBiometricCallback;

    CardAppBiometricAuthCallback(CardAppBiometricCallback cardAppBiometricCallback) {
        this.cardAppBiometricCallback = cardAppBiometricCallback;
    }

    private void processResult(BiometricPrompt.AuthenticationResult authenticationResult) {
        BiometricPrompt.CryptoObject cryptoObject = authenticationResult.getCryptoObject();
        // A result without a CryptoObject gives null here, and that counts as an error rather than
        // a success.
        Cipher cipher = cryptoObject != null ? cryptoObject.getCipher() : null;
        if (cipher == null) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_GENERIC_ERROR, "");
            return;
        }
        String dummyPlainText = CardAppBiometricStrings.getChars(2891, "");
        byte[] encrypted;
        try {
            // doFinal goes through the keystore key that the prompt just unlocked, so this step
            // checks that the authentication actually authorised the key.
            encrypted = cipher.doFinal(dummyPlainText.getBytes(StandardCharsets.UTF_8));
        } catch (IllegalBlockSizeException | BadPaddingException | IllegalStateException e) {
            String message = e.getMessage();
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_GENERIC_ERROR, message != null ? message : "");
            return;
        }
        if (encrypted == null || encrypted.length == 0) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_GENERIC_ERROR, "");
            return;
        }
        cardAppBiometricCallback.onBiometricSuccess();
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_USER_CANCELLED, errString);
        } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_LOCKOUT, errString);
        } else if (errorCode == BiometricPrompt.ERROR_CANCELED || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
            cardAppBiometricCallback.onBiometricError(CardAppBiometricError.BIOMETRIC_ERROR_SYSTEM_CANCELLED, errString);
        } else {
            // Any other code passes through as-is, so callers can receive both the library codes
            // 100 to 108 and raw BiometricPrompt error codes.
            cardAppBiometricCallback.onBiometricError(errorCode, errString);
        }
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        processResult(result);
    }
}
