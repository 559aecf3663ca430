/*
 * A DataCallback that also receives primary and secondary action events.
 */
package com.beltera.mcs;

public interface ActionCallbacks extends DataCallback {
    void onPrimaryAction();
    void onSecondaryAction();
}
