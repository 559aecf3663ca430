/*
 * A plain unchecked exception: no message, cause or extra state.
 */
package com.beltera.mcs.http;

public class OndotAuthObject$ArrayOutOfBoundsException extends RuntimeException {}
