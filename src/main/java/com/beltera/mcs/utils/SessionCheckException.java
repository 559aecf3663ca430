/*
 * Declares an unchecked exception type that adds no state or behaviour.
 */
package com.beltera.mcs.utils;

public class SessionCheckException extends RuntimeException {}
