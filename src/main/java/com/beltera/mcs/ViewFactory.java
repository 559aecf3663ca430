package com.beltera.mcs;

import androidx.annotation.NonNull;

import com.beltera.mcs.dynamicworkflow.views.models.DynamicViewModel;

/**
 * Base for factories of dynamic views
 *
 * @param <T> the ValueSource.
 */
public abstract class ViewFactory<T extends ValueSource, S extends DynamicViewModel> {


    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
