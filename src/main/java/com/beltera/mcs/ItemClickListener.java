package com.beltera.mcs;

import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;

/**
 * Hears the clicks on the navigation rows of a workflow form.
 */
public interface ItemClickListener {

    void onNavigation(View view, NavigationType type, Bundle bundle);

    /** A row was clicked: navigates to where the row leads. */
    default void onItemClick(View view, NavigationType type, Bundle bundle) {
        onNavigation(view, type, bundle);
    }
}
