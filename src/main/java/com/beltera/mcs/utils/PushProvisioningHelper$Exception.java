/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.beltera.mcs.utils;

public class PushProvisioningHelper$Exception extends RuntimeException {}
