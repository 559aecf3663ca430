package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

/**
 * What a form's action button does when clicked.
 */
public enum FormActionButtonType {
    SUBMIT,
    CANCEL
}
