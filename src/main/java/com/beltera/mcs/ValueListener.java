/*
 * Receiver for keyed form input: putValue takes any object, and putText takes a string.
 */
package com.beltera.mcs;

public interface ValueListener {

    public void putValue(String key, Object value);

    public void putText(String key, String text);
}
