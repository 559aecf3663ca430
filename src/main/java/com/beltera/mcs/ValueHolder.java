/*
 * A FormField whose value is read and replaced as an Object.
 */
package com.beltera.mcs;

public interface ValueHolder extends FormField {

    Object getValue();

    void setValue(Object value);

}
