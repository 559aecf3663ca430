/*
 * A bare unchecked exception; instances carry no message or cause.
 */
package com.beltera.mcs.logger;

public class MCSLogger$ParseException extends RuntimeException {}
