/*
 * Declares an unchecked exception; it adds nothing to RuntimeException's behaviour.
 */
package com.beltera.mcs.database;

public class DatabaseQueryConstants$ParseException extends RuntimeException {}
