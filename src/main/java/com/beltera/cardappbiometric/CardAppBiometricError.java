/*
 * Holds the int error codes 100 to 108 that the manager and the prompt callback pass to
 * CardAppBiometricCallback.onBiometricError.
 */
package com.beltera.cardappbiometric;

public class CardAppBiometricError {
    public static final int BIOMETRIC_ERROR_INVALID_PARAMS = 100;

    public static final int BIOMETRIC_ERROR_LOCKOUT = 101;

    public static final int BIOMETRIC_ERROR_HW_UNAVAILABLE = 102;

    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 103;

    public static final int BIOMETRIC_ERROR_NO_HARDWARE = 104;

    public static final int BIOMETRIC_ERROR_USER_CANCELLED = 105;

    public static final int BIOMETRIC_ERROR_SYSTEM_CANCELLED = 106;

    public static final int BIOMETRIC_ERROR_GENERIC_ERROR = 107;

    public static final int BIOMETRIC_ERROR_AUTH_TOKEN_INVALIDATED = 108;

    /**
     * The constructor throws, so the class serves only as a holder of constants and is never
     * instantiated.
     */
    private CardAppBiometricError() {
        throw new IllegalStateException(CardAppBiometricStrings.getChars(2397,""));
    }
}
