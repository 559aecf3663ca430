/*
 * An unchecked exception type with no members beyond RuntimeException's defaults.
 */
package com.beltera.mcs.api.stub;

public class OndotStubDataHandler$NullPointerException extends RuntimeException {}
