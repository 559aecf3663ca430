/*
 * Unchecked exception with nothing of its own beyond RuntimeException.
 */
package com.beltera.mcs.keystore;

public class AsyncKeyGeneratorTask$ArrayOutOfBoundsException extends RuntimeException {}
