/*
 * An unchecked exception type declaring no fields, constructors or methods.
 */
package com.beltera.mcs.database;

public class InsertionCount$Exception extends RuntimeException {}
