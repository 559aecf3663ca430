/*
 * Declares an unchecked exception whose behaviour all comes from RuntimeException.
 */
package com.beltera.mcs.api.connector;

public class DatabaseConnector$ParseException extends RuntimeException {}
