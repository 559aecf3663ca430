/*
 * An unchecked exception type declaring no fields, constructors or methods.
 */
package com.beltera.mcs.api.connector;

public class ConnectorRequestModel$ArrayOutOfBoundsException extends RuntimeException {}
