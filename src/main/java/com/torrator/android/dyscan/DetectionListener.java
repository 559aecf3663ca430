package com.torrator.android.dyscan;

/**
 * Receives what the detector found in each frame it ran on.
 */
public interface DetectionListener {
    void onDetections(Detection[] detections);
}
