/*
 * Callback contract for receiving a single boolean value whenever it changes.
 */
package com.beltera.mcs;

public interface BooleanListener {

    void onChanged(boolean value);
}
