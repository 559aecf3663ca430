package com.torrator.android.dyscan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class BoxDrawer {
    /**
     * Maps a normalized box onto a 720 × 454 canvas, padded by 10% of the canvas on each side and
     * clamped. For example, left 0.05 gives 36 − 72, clamped to 0.
     */
    public static void drawBox(Canvas canvas, NormalizedBox box, Paint paint) {
        float left = 720.0F * box.left - 720.0F * 0.1F;
        float top = 454.0F * box.top - 454.0F * 0.1F;
        float right = 720.0F * box.right + 720.0F * 0.1F;
        float bottom = 454.0F * box.bottom + 454.0F * 0.1F;
        if (left < 0.0F) {
            left = 0.0F;
        }

        if (top < 0.0F) {
            top = 0.0F;
        }

        if (right > (float) 720) {
            right = (float) 720;
        }

        if (bottom > (float) 454) {
            bottom = (float) 454;
        }

        RectF boxRect = new RectF(left, top, right, bottom);
        canvas.drawRect(boxRect, paint);
    }
}
