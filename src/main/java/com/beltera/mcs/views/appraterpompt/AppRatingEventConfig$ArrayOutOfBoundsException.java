/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.appraterpompt;

public class AppRatingEventConfig$ArrayOutOfBoundsException extends RuntimeException {}
