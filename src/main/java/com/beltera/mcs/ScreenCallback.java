/*
 * Contract of three argument-less void hooks for an implementing class to supply.
 */
package com.beltera.mcs;

public interface ScreenCallback {
    void onAction();
    void onReset();
    void onDismiss();
}
