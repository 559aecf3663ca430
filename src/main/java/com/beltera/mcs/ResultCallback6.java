/*
 * Callback that delivers one result as an id, a value, a tag and a name.
 */
package com.beltera.mcs;

public interface ResultCallback6 {
    void onResult(int id, Object value, int tag, String name);
}
