/*
 * Declares an unchecked exception type with only the default constructor.
 */
package com.beltera.mcs.utils;

public class PaymentPayoffHelper$ArrayOutOfBoundsException extends RuntimeException {}
