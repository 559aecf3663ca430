/*
 * An unchecked exception type that adds nothing beyond what RuntimeException already provides.
 */
package com.beltera.mcs.network;

public class ConnectivityException extends RuntimeException {}
