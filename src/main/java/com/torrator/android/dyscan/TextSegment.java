package com.torrator.android.dyscan;

import java.util.Comparator;

/**
 * A run of characters read on one line of the card: the text, the box around it and each
 * character's box, in reading order.
 */
public final class TextSegment {

    /** Reading order of a horizontal card: top to bottom, then left to right. */
    public static final Comparator<TextSegment> FORWARD_ORDER = (a, b) -> {
        int byTop = Float.compare(a.box.top, b.box.top);
        return byTop != 0 ? byTop : Float.compare(a.box.left, b.box.left);
    };

    /** Reading order of a card held vertically, whose lines run down the frame: right to left, then top to bottom. */
    public static final Comparator<TextSegment> REVERSE_ORDER = (a, b) -> {
        int byRight = Float.compare(b.box.right, a.box.right);
        return byRight != 0 ? byRight : Float.compare(a.box.top, b.box.top);
    };

    public final String text;
    public final NormalizedBox box;
    public final NormalizedBox[] characterBoxes;

    public TextSegment(String text, NormalizedBox box, NormalizedBox[] characterBoxes) {
        this.text = text;
        this.box = box;
        this.characterBoxes = characterBoxes;
    }
}
