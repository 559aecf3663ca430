/*
 * An unchecked exception with no members, unrelated to java.text.ParseException.
 */
package com.beltera.mcs.sdk.internal.api.response;

/**
 * Instances are created only through the implicit constructor and so carry no message.
 */
public class UserInformation$ParseException extends RuntimeException {}
