/*
 * Unchecked exception whose only constructor is the implicit no-argument one.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

public class JsonParseException extends RuntimeException {}
