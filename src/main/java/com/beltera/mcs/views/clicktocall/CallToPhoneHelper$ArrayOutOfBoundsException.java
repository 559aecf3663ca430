/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.clicktocall;

public class CallToPhoneHelper$ArrayOutOfBoundsException extends RuntimeException {}
