/*
 * Declares an unchecked exception; only the inherited no-argument constructor exists.
 */
package com.beltera.mcs.api.connector;

public class ConnectorFactory$ArrayOutOfBoundsException extends RuntimeException {}
