/*
 * An unchecked exception type with no members of its own.
 */
package com.beltera.mcs.utils;

public class CardsApiRetryManager$ParseException extends RuntimeException {}
