package com.torrator.android.dyscan;

import com.beltera.mcs.ViewUtils2;

/**
 * Places the card number label around a centered card outline whose size comes from the view
 * width.
 */
public final class CardNumberPlacement {
    public final DyScanView view;
    public String gravity;
    public final float labelHeight;
    public final float labelMargin;

    public CardNumberPlacement(DyScanView view) {
        this.view = view;

        gravity = "bottom";
        this.labelHeight = ViewUtils2.dpToPx(60.0F, view.getResources());
        this.labelMargin = ViewUtils2.dpToPx(15.0F, view.getResources());
    }

    public final float getTopOffset() {
        return ((float)this.view.getHeight() - this.getCardHeight()) / (float)2;
    }

    public final float getBottomEdge() {
        return this.getTopOffset() + this.getCardHeight();
    }

    public final float getTextY() {
        // Switching on hashCode and then equals matches only the exact strings. Any other gravity
        // falls back to the bottom position.
        switch (this.gravity.hashCode()) {
            case -1383228885:
                if ("bottom".equals(gravity)) {
                    return this.getBottomEdge() + labelMargin;
                }
                break;
            case -1364013995:
                if ("center".equals(gravity)) {
                    return this.getTopOffset() + (this.getCardHeight() - labelHeight) / (float)2;
                }
                break;
            case 115029:
                if ("top".equals(gravity)) {
                    return this.getTopOffset() - labelHeight;
                }
                break;
        }
        return this.getBottomEdge() + labelMargin;
    }

    /**
     * Mirror of getTextY on the other side of the card. Center puts the label above the card, the
     * same as bottom.
     */
    public final float getInvertedTextY() {
        switch (this.gravity.hashCode()) {
            case -1383228885:
                if ("bottom".equals(gravity)) {
                    return this.getTopOffset() - labelHeight;
                }
                break;
            case -1364013995:
                if ("center".equals(gravity)) {
                    return this.getTopOffset() - labelHeight;
                }
                break;
            case 115029:
                if ("top".equals(gravity)) {
                    return this.getBottomEdge() + labelMargin;
                }
                break;
        }
        return this.getTopOffset() - labelHeight;
    }

    public final float getCardWidth() {
        return view.verticalCard ? 0.6F * (float)this.view.getWidth() : 0.9F * (float)this.view.getWidth();
    }

    /**
     * 1.586 is the width-to-height ratio of an ID-1 card. A 1000 px wide view gives a 900 × 567.5
     * px horizontal card.
     */
    public final float getCardHeight() {
        return view.verticalCard ? this.getCardWidth() * 1.586F : this.getCardWidth() / 1.586F;
    }
}
