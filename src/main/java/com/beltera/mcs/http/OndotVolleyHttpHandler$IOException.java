/*
 * An unchecked exception carrying no message, cause or fields.
 */
package com.beltera.mcs.http;

public class OndotVolleyHttpHandler$IOException extends RuntimeException {}
