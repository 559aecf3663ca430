package com.torrator.android.dyscan;

/**
 * How the scanner looks and reads: the prompt over the card frame and its text size, the
 * card-number animation code (see CardNumberAnimation), the scan region and the lighting mode.
 */
public final class ScanConfig {

    public static final class ScanRegion {
        public final float minX;
        public final float maxX;
        public final float minY;
        public final float maxY;

        public ScanRegion(float minX, float maxX, float minY, float maxY) {
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
        }
    }

    /** Which ambient-light reading the scan goes by. */
    public enum LightingMode {
        LAST_AMBIENT_LIGHT
    }

    public final String promptText;
    public final float promptTextSize;
    public final int cardNumberAnimation;
    public final ScanRegion region;
    public final LightingMode lightingMode;

    public ScanConfig(String promptText, float promptTextSize, int cardNumberAnimation, ScanRegion region,
                      LightingMode lightingMode) {
        this.promptText = promptText;
        this.promptTextSize = promptTextSize;
        this.cardNumberAnimation = cardNumberAnimation;
        this.region = region;
        this.lightingMode = lightingMode;
    }
}
