/*
 * Unchecked exception type that adds no fields or messages.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

public class PhoneNumberUtil$Exception extends RuntimeException {}
