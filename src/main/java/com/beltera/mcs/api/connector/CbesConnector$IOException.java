/*
 * An unchecked exception type with no members beyond RuntimeException's defaults.
 */
package com.beltera.mcs.api.connector;

public class CbesConnector$IOException extends RuntimeException {}
