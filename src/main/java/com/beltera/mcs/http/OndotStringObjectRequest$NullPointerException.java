/*
 * Unchecked exception; only the implicit no-argument constructor is available.
 */
package com.beltera.mcs.http;

public class OndotStringObjectRequest$NullPointerException extends RuntimeException {}
