package com.beltera.mcs;

import android.os.SystemClock;

/**
 * Tracks the use of the session: each request handler records here that it sent a request
 * (state 1), with the time it did so.
 */
public final class SessionTracker {

    private static short state;
    private static long lastActivityTime;

    private SessionTracker() {
    }

    public static void setState(short newState) {
        state = newState;
        lastActivityTime = SystemClock.elapsedRealtime();
    }

    public static short getState() {
        return state;
    }

    /**
     * @return {@link SystemClock#elapsedRealtime()} of the last change.
     */
    public static long getLastActivityTime() {
        return lastActivityTime;
    }

    public static void update(short newState) {
        setState(newState);
    }

    public static void track(short newState) {
        setState(newState);
    }

    public static void setStatus(short newState) {
        setState(newState);
    }

    public static void record(short newState) {
        setState(newState);
    }

    public static void recordEvent(short newState) {
        setState(newState);
    }
}
