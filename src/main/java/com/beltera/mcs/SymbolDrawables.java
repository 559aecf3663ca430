/*
 * Builds drawables that paint a short text symbol, such as a currency sign placed at the start of
 * an amount field. createTextDrawable sets up a fresh anti-aliased Paint for each drawable and
 * wraps it with the text. The drawable centres the text vertically in its bounds and sizes itself
 * from the measured text.
 */
package com.beltera.mcs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Drawables made of a text symbol, such as the currency symbol drawn at the start of an amount
 * field.
 */
public final class SymbolDrawables {

    /**
     * Scaled pixels, so the symbol follows the user's font-size setting. At a scaled density of
     * 2.0 this becomes 32 pixels.
     */
    private static final float SYMBOL_TEXT_SIZE_SP = 16;

    private SymbolDrawables() {
    }

    /** The symbol in the app's text colour, as large as the field's text. */
    public static Drawable createTextDrawable(Context context, String symbol) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.color_app_text));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, SYMBOL_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.LEFT);
        return new TextDrawable(symbol, paint);
    }

    private static final class TextDrawable extends Drawable {
        private final String text;
        private final Paint paint;

        TextDrawable(String text, Paint paint) {
            this.text = text;
            this.paint = paint;
        }

        @Override
        public void draw(Canvas canvas) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The baseline is moved so the glyph box is centred on the bounds. With ascent -30 and
            // descent 8 the sum is -22, so the baseline sits 11 pixels below centerY.
            float baseline = getBounds().centerY() - (metrics.ascent + metrics.descent) / 2;
            // Left alignment draws from the left bound.
            canvas.drawText(text, getBounds().left, baseline, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Rounded up so a fractional width such as 9.3 reserves 10 pixels and the glyph is not
            // clipped.
            return (int) Math.ceil(paint.measureText(text));
        }

        @Override
        public int getIntrinsicHeight() {
            // The text size, not ascent plus descent, gives the height, so tall glyphs can reach
            // past these bounds.
            return (int) Math.ceil(paint.getTextSize());
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Glyphs leave pixels around them transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
