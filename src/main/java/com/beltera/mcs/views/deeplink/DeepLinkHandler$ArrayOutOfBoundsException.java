/*
 * Declares an unchecked exception type with no fields or members of its own.
 */
package com.beltera.mcs.views.deeplink;

public class DeepLinkHandler$ArrayOutOfBoundsException extends RuntimeException {}
