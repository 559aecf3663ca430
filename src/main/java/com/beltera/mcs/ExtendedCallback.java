/*
 * Adds no methods; it only offers AuthCallback under another type name.
 */
package com.beltera.mcs;

public interface ExtendedCallback extends AuthCallback {
}
