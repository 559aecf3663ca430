/*
 * Keeps at most one CashRadioButton checked among those found under this layout at any depth, and
 * reports each check change with the button's index. The buttons are gathered once, in depth-first
 * layout order, when inflation finishes. Each button gets a listener that routes to
 * onButtonChecked, which unchecks the other buttons and then notifies the group listener.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the {@link CashRadioButton}s of the cash amounts (at any depth, in layout order) and keeps
 * at most one of them checked: checking one unchecks the others. Each change is reported with the
 * button's index.
 */
public class CashButtonGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CashButtonGroup group, CashRadioButton button, boolean isChecked, int index);
    }

    /**
     * Filled only by collectButtons. Its order gives the indexes that are reported.
     */
    private final List<CashRadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener onCheckedChangeListener;

    public CashButtonGroup(Context context) {
        super(context);
    }

    public CashButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CashButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only for inflation from XML; buttons added later are not in the list and are not
        // grouped.
        collectButtons(this);
    }

    private void collectButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CashRadioButton) {
                CashRadioButton button = (CashRadioButton) child;
                buttons.add(button);
                // This replaces any check listener the button already had.
                button.setOnCheckedChangeListener((view, isChecked) -> onButtonChecked(button, isChecked));
            } else if (child instanceof ViewGroup) {
                collectButtons((ViewGroup) child);
            }
        }
    }

    private void onButtonChecked(CashRadioButton button, boolean isChecked) {
        if (isChecked) {
            for (CashRadioButton other : buttons) {
                if (other != button && other.isChecked()) {
                    // Unchecking another button fires that button's own listener, so the group
                    // listener hears about the uncheck before the check that caused it.
                    other.setChecked(false);
                }
            }
        }
        if (onCheckedChangeListener != null) {
            // The index is the button's place in depth-first order; for example, the third button
            // found reports 2.
            onCheckedChangeListener.onCheckedChanged(this, button, isChecked, buttons.indexOf(button));
        }
    }
}
