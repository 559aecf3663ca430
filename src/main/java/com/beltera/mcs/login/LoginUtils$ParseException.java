/*
 * Unchecked exception with only the implicit no-argument constructor.
 */
package com.beltera.mcs.login;

public class LoginUtils$ParseException extends RuntimeException {}
