/*
 * A password field whose end compound drawable is a text label. Tapping inside the label switches
 * between masked and visible text and swaps the label. The compound-drawable override records the
 * end drawable only when a boolean app resource enables the switcher. onTouchEvent acts only on a
 * recorded drawable, so with the flag off no label is shown and taps pass straight through. Every
 * touch also makes the cursor visible in all qualifying edit texts under the root view.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

public class PasswordEditText extends OndotCustomEditText {

    /**
     * Set only by the compound-drawable override; null means the toggle is inactive.
     */
    Drawable endDrawable;

    public PasswordEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initToggleIcon();
    }

    public PasswordEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initToggleIcon();
    }

    public PasswordEditText(final Context context) {
        super(context);
        initToggleIcon();
    }

    private void initToggleIcon() {
        disableSelectionMenu();

        // Goes through the override below, which is what first records endDrawable.
        setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                OnDotAppUtils.createTextDrawable(getResources().getString(R.string.show), getContext()),
                null
        );
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setCursorVisibleRecursive(getRootView(), true);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (endDrawable != null) {
                // toggle visibility when the end drawable is tapped
                final Rect bounds = endDrawable.getBounds();

                final int x = (int) event.getX();
                final int y = (int) event.getY();

                // The hit area spans the label's width measured from the right edge, up to the
                // right padding, and vertically inside the padding. For example, width 600, a
                // label 80 wide and right padding 16 accept x from 520 to 584.
                if (x >= ((getWidth() - bounds.width()))
                        && x <= (getWidth() - getPaddingRight())
                        && y >= getPaddingTop()
                        && y <= (getHeight() - getPaddingBottom())) {
                    // The bare password variation, or that variation with the text class, counts
                    // as masked. Any other input type is treated as visible and is masked again.
                    if (getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                            || getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                        setTransformationMethod(null);
                        setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        setCompoundDrawablesWithIntrinsicBounds(null, null, OnDotAppUtils.createTextDrawable(getResources().getString(R.string.hide), getContext()), null);
                    } else {
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        setCompoundDrawablesWithIntrinsicBounds(null, null, OnDotAppUtils.createTextDrawable(getResources().getString(R.string.show), getContext()), null);
                    }

                    // Turning the UP into a cancel keeps super.onTouchEvent from also treating the
                    // tap as a click. The cursor is then put after the last character.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    setSelection(getText().length());
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null end drawable never clears the recorded one, and the right argument is always
        // replaced by the recorded drawable. Callers passing null therefore still see the last
        // label.
        if (right != null && MCSApplicationInstance.getInstance().getResources().getBoolean(R.bool.app_global_passwordViewSwitcher_enabled)) {
            endDrawable = right;
        }

        super.setCompoundDrawablesWithIntrinsicBounds(left, top, endDrawable, bottom);
    }
}
