package com.beltera.mcs.sdk;

/**
 * The error codes of {@link CardAppError} and the message each has when none is given.
 */
public final class CardAppErrorConstant {

    /** The SDK was used before it was initialised. */
    public static final int SDK_NOT_INITIALIZED = 1;
    /** A configuration the call needs is missing or not valid. */
    public static final int MISSING_CONFIGURATION = 2;
    /** The card-management server answered with an error. */
    public static final int API_ERROR = 3;
    /** The card-management server could not be reached. */
    public static final int NETWORK_ERROR = 4;
    /** The session ended; a new one can be created. */
    public static final int SESSION_EXPIRED = 5;
    /** Any other failure. */
    public static final int UNKNOWN_ERROR = 6;

    private CardAppErrorConstant() {
    }

    public static String getDefaultMessage(int errorCode) {
        switch (errorCode) {
            case SDK_NOT_INITIALIZED:
                return "The card app SDK is not initialized";
            case MISSING_CONFIGURATION:
                return "A configuration is missing or not valid";
            case API_ERROR:
                return "The server could not complete the request";
            case NETWORK_ERROR:
                return "The server could not be reached";
            case SESSION_EXPIRED:
                return "The session has expired";
            default:
                return "Something went wrong";
        }
    }
}
