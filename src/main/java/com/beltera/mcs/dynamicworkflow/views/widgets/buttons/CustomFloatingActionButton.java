/*
 * A floating button that reports each click to its form listener as a submit and hands itself back
 * as its view.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.ExtendedCallback;
import com.beltera.mcs.FormActionListener;

/**
 * Floating button of a workflow form; a click submits the form through its listener.
 */
public class CustomFloatingActionButton extends FloatingActionButton implements ExtendedCallback {

    private FormActionListener buttonActionListener;

    public CustomFloatingActionButton(Context context) {
        super(context);
        // Binds the click handler in code-created buttons, and a click before a listener is set
        // does nothing.
        setOnClickListener(this::onButtonClicked);
    }

    /**
     * Used when the button is inflated from layout XML; it binds the same handler, so both
     * construction paths behave alike.
     */
    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this::onButtonClicked);
    }

    private void onButtonClicked(View view) {
        if (buttonActionListener != null) {
            // The type is fixed at SUBMIT; unlike the plain action button, there is no type to
            // set.
            buttonActionListener.onActionClicked(view, FormActionButtonType.SUBMIT);
        }
    }

    public void setButtonActionListener(FormActionListener listener) {
        this.buttonActionListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }
}
