/*
 * Shrinks the font of a text view until its text, measured as one line, fits the view's width
 * minus its compound padding. It steps down 1 px at a time from the largest size to a floor of 8
 * sp. maxTextSize holds the size set in XML or through setTextSize, and each resize starts again
 * from it, so text that gets shorter grows back. Resizing runs on every text change and every size
 * change.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shrinks its text size, down to a minimum, until the text fits its width on one
 * line. The size it is given (in XML or by setTextSize) is the largest it uses.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The maximum is read back after the super call, so it is stored in pixels whatever unit
        // was passed.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth() is 0 and resizeText returns early; onSizeChanged does
        // the resize once a width is known.
        resizeText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText(w);
    }

    private void resizeText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // This also covers onTextChanged calls made inside the super constructor, before
        // maxTextSize has been set and while it is still 0.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        while (size > minSize && paint.measureText(text) > available) {
            // Math.max stops the last step at the floor. Text that still does not fit at the floor
            // is left at that size and overflows.
            size = Math.max(minSize, size - 1);
            paint.setTextSize(size);
        }
        // This calls the super version so the shrunk size does not replace maxTextSize. For
        // example, with a 48 px maximum and text 300 px wide in 200 px, the size drops until the
        // measured width is at most 200 or the floor is reached.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
