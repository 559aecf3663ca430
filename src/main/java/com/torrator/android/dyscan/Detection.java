package com.torrator.android.dyscan;

/**
 * One object the detector found in a frame: its label (a character of the card), the detector's
 * confidence and where it is, in coordinates normalized to the frame.
 */
public final class Detection {
    public final String label;
    public final float confidence;
    public final NormalizedBox box;

    public Detection(String label, float confidence, NormalizedBox box) {
        this.label = label;
        this.confidence = confidence;
        this.box = box;
    }
}
