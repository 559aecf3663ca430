/*
 * A base edit text, extended by the password fields in this package, that turns off suggestion
 * spans. When touch exploration is on, it turns hover events into touch events and feeds them to
 * its own onTouchEvent. It also gives subclasses two helpers. One walks a view tree and sets the
 * cursor visibility of each visible, enabled EditText. The other disables long-click and installs
 * a selection callback.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class OndotCustomEditText extends AppCompatEditText {

    public OndotCustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OndotCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OndotCustomEditText(Context context) {
        super(context);
    }

    /**
     * Walks the tree depth-first. An EditText ends its branch and is changed only if it is visible
     * and enabled. Other ViewGroups recurse into each child, and plain views are ignored.
     */
    protected static void setCursorVisibleRecursive(View v, boolean visible) {
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            if (et.getVisibility() == View.VISIBLE && et.isEnabled()) {
                et.setCursorVisible(visible);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setCursorVisibleRecursive(((ViewGroup) v).getChildAt(i), visible);
            }
        }
    }

    /**
     * The constructors here do not call this; subclasses call it during their own setup.
     */
    void disableSelectionMenu() {
        try {
            setCustomSelectionActionModeCallback(new CustomTextInputEditText.SelectionActionModeCallback());
            setLongClickable(false);
        } catch (Exception e) {

        }

    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public boolean onHoverEvent(final MotionEvent event) {
        try {
            // Bypass Accessibility Manager if it's enabled and redirect events directly to view.
            if (((AccessibilityManager) getContext().getSystemService(StringDecoder2.decodeString(158, ""))).isTouchExplorationEnabled()) {
                // Hover enter, move and exit become down, move and up, so the normal touch
                // handling, including a subclass's onTouchEvent, sees a complete gesture. Other
                // actions pass through unchanged.
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        event.setAction(MotionEvent.ACTION_DOWN);
                        break;
                    case MotionEvent.ACTION_HOVER_MOVE:
                        event.setAction(MotionEvent.ACTION_MOVE);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        event.setAction(MotionEvent.ACTION_UP);
                        break;
                }
                return onTouchEvent(event);
            }
            // With touch exploration off, hover events are reported as handled without further
            // processing.
            return true;
        } catch (Exception e) {
            // Any exception reports the event as unhandled.
            return false;
        }
    }
}
