/*
 * An unchecked exception with no message or fields of its own.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

public class PhoneNumberException extends RuntimeException {}
