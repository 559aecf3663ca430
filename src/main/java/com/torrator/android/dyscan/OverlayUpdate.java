package com.torrator.android.dyscan;

/**
 * The texts the result overlay shows: the card number and, below it, the expiry date (may be null).
 */
public final class OverlayUpdate {
    public final String primaryContent;
    public final String secondaryContent;

    public OverlayUpdate(String primaryContent, String secondaryContent) {
        this.primaryContent = primaryContent;
        this.secondaryContent = secondaryContent;
    }
}
