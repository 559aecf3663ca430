package com.beltera.cardappbiometric;

/**
 * Receives the outcome of {@link CardAppBiometricManager#authenticate(CardAppBiometricCallback)}.
 */
public interface CardAppBiometricCallback {

    void onBiometricError(int errorCode, CharSequence errString);

    void onBiometricSuccess();
}
