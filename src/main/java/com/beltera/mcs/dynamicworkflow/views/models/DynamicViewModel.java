package com.beltera.mcs.dynamicworkflow.views.models;

/**
 * A model that a dynamic view is built from (see ViewFactory).
 */
public interface DynamicViewModel {
}
