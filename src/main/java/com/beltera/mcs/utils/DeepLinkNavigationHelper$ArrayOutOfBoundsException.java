/*
 * An unchecked exception type that declares no fields or methods.
 */
package com.beltera.mcs.utils;

public class DeepLinkNavigationHelper$ArrayOutOfBoundsException extends RuntimeException {}
