/*
 * An unchecked exception type declaring no fields, constructors or methods.
 */
package com.beltera.mcs.controller;

public class ForgotPasswordViewController$NullPointerException extends RuntimeException {}
