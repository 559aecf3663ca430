package com.beltera.mcs;

/**
 * Told when the user starts and stops touching a map or street view, so the screen around it can stop
 * reacting to the same touches (a pager stops swiping while the map is dragged).
 */
public interface TouchListener {
    void setTouchActive(boolean active);
}
