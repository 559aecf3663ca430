/*
 * An unchecked exception type with no members beyond RuntimeException's defaults.
 */
package com.beltera.mcs.database;

public class DBProvider$NullPointerException extends RuntimeException {}
