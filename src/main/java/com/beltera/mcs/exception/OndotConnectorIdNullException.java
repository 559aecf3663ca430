package com.beltera.mcs.exception;

/**
 * Thrown when a connector request names no connector.
 */
public class OndotConnectorIdNullException extends RuntimeException {
}
