/*
 * Declares a JourneyItem that also exposes one no-argument action hook, onAction.
 */
package com.beltera.mcs;

public interface ActionCallback extends JourneyItem {
    void onAction();
}
