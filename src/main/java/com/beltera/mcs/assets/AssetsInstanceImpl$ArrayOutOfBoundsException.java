/*
 * Declares an unchecked exception; it adds nothing to RuntimeException's behaviour.
 */
package com.beltera.mcs.assets;

public class AssetsInstanceImpl$ArrayOutOfBoundsException extends RuntimeException {}
