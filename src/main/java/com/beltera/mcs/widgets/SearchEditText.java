/*
 * An edit text for search input that turns off suggestions and long-click, installs a shared
 * selection action-mode callback, and treats a finger lift over its right compound drawable as a
 * clear request. The drawable is remembered when set through
 * setCompoundDrawablesWithIntrinsicBounds. On ACTION_UP inside its area, the hosting context, cast
 * to RefreshCallback at construction, is notified, and the event is turned into a cancel before
 * the base handling runs.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltera.mcs.RefreshCallback;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hosting context must implement RefreshCallback, or this cast throws
        // ClassCastException during inflation.
        clearListener = (RefreshCallback) context;
        configure();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearListener = (RefreshCallback) context;
        configure();
    }

    RefreshCallback clearListener;
    Drawable rightDrawable;
    Rect iconBounds;

    private void configure() {
        try {
            setCustomSelectionActionModeCallback(new CustomTextInputEditText.SelectionActionModeCallback());
            setLongClickable(false);
        }catch (SearchEditText$IOException ignored){

        }
    }

    @Override
    public boolean isSuggestionsEnabled(){
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            if (rightDrawable != null) {
                iconBounds = rightDrawable.getBounds();
                // The hit area runs from the view width minus the icon width to the width minus
                // the right padding. For example, width 500, icon 48 and padding 16 give x in
                // 452..484, across the padded content height.
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                // Check for right drawable / icon click
                boolean iconClicked = x >= (this.getWidth() - iconBounds.width())
                        && x <= (this.getWidth() - this.getPaddingRight())
                        && y >= this.getPaddingTop()
                        && y <= (this.getHeight() - this.getPaddingBottom());
                if (iconClicked) {
                    clearListener.onCompleted();
                    // The base class then receives a cancel instead of an up, so the lift is not
                    // handled as an ordinary tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // rightDrawable is only captured here, so drawables set through other setters are not seen
        // by onTouchEvent.
        if (right != null){
            rightDrawable = right;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
