package com.beltera.mcs;

import android.view.View;

/**
 * A field of a workflow form: anything that the form shows as a view.
 */
public interface FormField {
    View getView();
}
