package com.beltera.mcs;

import com.beltera.mcs.dynamicworkflow.views.models.DynamicViewModel;

/**
 * Base for the creators of the dynamic views of a workflow form.
 */
public abstract class DynamicViewBase<T extends FormField, S extends DynamicViewModel> extends ViewFactory<T, S> {
}
