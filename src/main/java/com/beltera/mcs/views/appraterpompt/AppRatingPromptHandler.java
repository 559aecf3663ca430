/*
 * Holds only a nested unchecked exception class, with no other members.
 */
package com.beltera.mcs.views.appraterpompt;

public class AppRatingPromptHandler {
    public static class IOException extends RuntimeException {}
}
