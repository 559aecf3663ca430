/*
 * A themed button that hands itself back as its view through getView. A click forwards the button
 * and its stored action type to the form listener, and the click is dropped when no listener is
 * set.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.beltera.mcs.ExtendedCallback;
import com.beltera.mcs.FormActionListener;

/**
 * Button of a workflow form, in the given style; a click is reported to the form's listener with
 * the button's action type.
 */
public class CustomActionButton extends AppCompatButton implements ExtendedCallback {

    private FormActionButtonType actionButtonType;
    private FormActionListener buttonActionListener;

    public CustomActionButton(Context context, int style) {
        // The ContextThemeWrapper applies the given style to this button's attributes, and passing
        // 0 adds no default button style from the theme.
        super(new ContextThemeWrapper(context, style), null, 0);
        // Bound once here, so the type and listener can be set later in either order.
        setOnClickListener(this::onButtonClicked);
    }

    private void onButtonClicked(View view) {
        if (buttonActionListener != null) {
            // If no action type was ever set, the listener receives null as the type.
            buttonActionListener.onActionClicked(view, actionButtonType);
        }
    }

    public void setActionButtonType(FormActionButtonType actionButtonType) {
        this.actionButtonType = actionButtonType;
    }

    public void setButtonActionListener(FormActionListener listener) {
        this.buttonActionListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }
}
