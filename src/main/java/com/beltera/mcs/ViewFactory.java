package com.beltera.mcs;

import androidx.annotation.NonNull;

import com.beltera.mcs.dynamicworkflow.views.models.DynamicViewModel;

/**
 * Base for factories of dynamic views
 *
 * @param <T> the FormField.
 */
public abstract class ViewFactory<T extends FormField, S extends DynamicViewModel> {

    /** Builds the view for a model; by default the view that createView builds. */
    public T create(S model) {
        return createView(model);
    }

    /** Builds the view for a model; null where a factory builds its views in create. */
    public T createView(S model) {
        return null;
    }


    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
