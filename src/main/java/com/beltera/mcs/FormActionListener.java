package com.beltera.mcs;

import android.view.View;

import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButtonType;

/**
 * Listens for clicks on form action buttons
 */
public interface FormActionListener {
    /**
     * type identifies which form action button the clicked view is.
     */
    void onActionClicked(View view, FormActionButtonType type);
}
