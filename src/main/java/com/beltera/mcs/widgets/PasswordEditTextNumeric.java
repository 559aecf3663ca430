/*
 * The numeric counterpart of the password field. It reuses the parent's recorded end drawable and
 * hit test, but toggles between the numeric-password variation and plain number input. Unlike the
 * parent, it does not move the cursor to the end after a toggle.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

public class PasswordEditTextNumeric extends PasswordEditText {

    public PasswordEditTextNumeric(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNumericToggle();
    }

    public PasswordEditTextNumeric(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNumericToggle();
    }

    private void initNumericToggle() {
        disableSelectionMenu();
        OnDotAppUtils.createTextDrawable(getContext().getResources().getString(R.string.show), getContext());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This pass runs again in the parent's onTouchEvent, which is reached through super below.
        setCursorVisibleRecursive(getRootView(), true);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (endDrawable != null) {
                // toggle visibility when the end drawable is tapped
                final Rect bounds = endDrawable.getBounds();

                final int x = (int) event.getX();
                final int y = (int) event.getY();

                // Same hit area as the parent: the label's width from the right edge, inside the
                // padding.
                if (x >= ((getWidth() - bounds.width()))
                        && x <= (getWidth() - getPaddingRight())
                        && y >= getPaddingTop()
                        && y <= (getHeight() - getPaddingBottom())) {
                    // The numeric-password variation, alone or with the number class, counts as
                    // masked. Any other type makes the field masked.
                    if (getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                            || getInputType() == (InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER)) {
                        setTransformationMethod(null);
                        // The plain number class shows the digits, and the label switches to the
                        // hide text.
                        setInputType(InputType.TYPE_CLASS_NUMBER);
                        setCompoundDrawablesWithIntrinsicBounds(null, null, OnDotAppUtils.createTextDrawable(getContext().getResources().getString(R.string.hide), getContext()), null);
                    } else {
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                        setCompoundDrawablesWithIntrinsicBounds(null, null, OnDotAppUtils.createTextDrawable(getContext().getResources().getString(R.string.show), getContext()), null);
                    }

                    // The cancel also stops the parent's onTouchEvent, reached through super, from
                    // toggling a second time with its text-password rules.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        // Reaches PasswordEditText.onTouchEvent. With the event now cancelled or outside the
        // label, that method does not toggle again.
        return super.onTouchEvent(event);
    }
}
