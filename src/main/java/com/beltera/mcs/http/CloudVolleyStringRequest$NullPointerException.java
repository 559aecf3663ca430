/*
 * Unchecked exception declaring no constructor, so only the no-argument one exists.
 */
package com.beltera.mcs.http;

public class CloudVolleyStringRequest$NullPointerException extends RuntimeException {}
