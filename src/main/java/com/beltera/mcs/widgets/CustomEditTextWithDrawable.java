/*
 * An EditText that turns off long-press, text suggestions and selection, and reports taps on its
 * right-hand compound drawable to a ViewClickListener taken from the hosting Context. The
 * setCompoundDrawablesWithIntrinsicBounds override records the right drawable so that onTouchEvent
 * can hit-test against its bounds. Both constructors run init, which reapplies the existing
 * drawables when the field starts with text. getSelectionStart returns -1 whenever a particular
 * method appears on the call stack, so that caller sees no selection.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.ViewClickListener;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class CustomEditTextWithDrawable extends AppCompatEditText {

    /**
     * Holds the right drawable last passed to setCompoundDrawablesWithIntrinsicBounds;
     * onTouchEvent hit-tests only while it is non-null.
     */
    private Drawable rightDrawable;

    /**
     * Assigned in init only when the Context implements ViewClickListener; otherwise it stays
     * null.
     */
    ViewClickListener clickListener;

    public CustomEditTextWithDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomEditTextWithDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof ViewClickListener) {
            clickListener = (ViewClickListener) context;
        }

        // Reuses the selection callback type nested in CustomTextInputEditText for this field's
        // text-selection action mode.
        CustomTextInputEditText.SelectionActionModeCallback selectionActionModeCallback = new CustomTextInputEditText.SelectionActionModeCallback();

        if (Integer.parseInt("") == 0) {
            this.setCustomSelectionActionModeCallback(selectionActionModeCallback);
        }

        // Blocks long-press, so long-press selection and its context menu never start.
        this.setLongClickable(false);

        Drawable[] compoundDrawables;
        if (Integer.parseInt("") != 0) {
            compoundDrawables = null;
        } else {
            this.setTextIsSelectable(false);
            compoundDrawables = this.getCompoundDrawables();
        }

        // When the field already holds text, reapplies the left and right drawables (indexes 0 and
        // 2 in left, top, right, bottom order) through the override below, so rightDrawable gets
        // recorded; top and bottom are dropped.
        if (this.getText() != null && !TextUtils.isEmpty(this.getText().toString())) {
            this.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, compoundDrawables[2], null);
        }
    }

    /**
     * Every frame is checked, so the match applies whether the named method is the direct caller
     * or sits further up the stack.
     */
    @Override
    public int getSelectionStart() {
        // Reports no selection when called from the method named by the decoded string
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            boolean equals = Integer.parseInt("") != 0 ? false : e.getMethodName().equals(StringDecoder2.decodeString(1044 / 176, ""));
            if (equals) {
                return -1;
            }
        }
        return super.getSelectionStart();
    }

    /**
     * Returning false stops the keyboard from offering spelling suggestions for this field.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Notifies the listener when the touch ends on the right drawable
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (rightDrawable != null) {
                Rect bounds;
                float x;
                float y;
                if (Integer.parseInt("") != 0) {
                    bounds = null;
                    x = 1.0f;
                    y = 1.0f;
                } else {
                    bounds = rightDrawable.getBounds();
                    x = event.getX();
                    y = event.getY();
                }


                int dataXCopy = Integer.parseInt("") != 0 ? 1 : (int) x;
                int dataYCopy = Integer.parseInt("") != 0 ? 1 : (int) y;
                int dataX = Integer.parseInt("") != 0 ? 1 : (int) x;

                // The hit region runs from the view width minus the drawable width to the width
                // minus the right padding, and vertically inside the top and bottom padding. For
                // example, width 400, drawable width 48 and right padding 16 accept x from 352 to
                // 384.
                if (dataXCopy >= this.getWidth() - bounds.width()
                        && dataX <= this.getWidth() - this.getPaddingRight()
                        && dataYCopy >= this.getPaddingTop() && dataYCopy <= this.getHeight() - this.getPaddingBottom()) {
                    clickListener.onClick(this);
                }
            }
        }
        // The event always goes on to the superclass, so a drawable tap still gets normal cursor
        // and focus handling.
        return super.onTouchEvent(event);
    }

    /**
     * Records the right drawable before delegating, so hit-testing uses the drawable actually set.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        try {
            rightDrawable = right;
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        } catch (CustomEditTextWithDrawable$NullPointerException ignored) {
        }
    }
}
