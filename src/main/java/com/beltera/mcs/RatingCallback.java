package com.beltera.mcs;

/**
 * Told how the user answered the prompt to rate the app.
 */
public interface RatingCallback {

    /** The user chose to rate the app. */
    void openStoreListing();

    /** The user declined. */
    void logState();
}
