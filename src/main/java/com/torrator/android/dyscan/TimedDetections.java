package com.torrator.android.dyscan;

/**
 * Pairs a detection array with its timestamp. Both are stored as given.
 */
public final class TimedDetections {

  public final Detection[] detections;
  public final long timestamp;

  public TimedDetections(long t, Detection[] d) {
    timestamp = t;
    detections = d;
  }
}
