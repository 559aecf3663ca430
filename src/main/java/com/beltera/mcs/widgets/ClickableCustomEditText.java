/*
 * An edit text whose clicks are passed to an OnEditTextClickListener on top of the normal click
 * handling.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Edit text that acts as a button: a click (or performClick) is reported to its
 * {@link OnEditTextClickListener}.
 */
public class ClickableCustomEditText extends CustomEditText {

    public interface OnEditTextClickListener {
        void onEditTextClick();
    }

    private OnEditTextClickListener onEditTextClickListener;

    public ClickableCustomEditText(Context context) {
        super(context);
    }

    public ClickableCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEditTextClickListener(OnEditTextClickListener listener) {
        this.onEditTextClickListener = listener;
    }

    @Override
    public boolean performClick() {
        // The normal click handling runs first, so any OnClickListener still fires.
        boolean handled = super.performClick();
        if (onEditTextClickListener != null) {
            onEditTextClickListener.onEditTextClick();
            // When a listener is set, the click counts as handled even if nothing else took it.
            return true;
        }
        return handled;
    }
}
