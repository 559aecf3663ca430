package com.beltera.mcs;

/**
 * A screen a presenter reports to: loading shown and hidden, messages and errors.
 */
public interface BaseView extends WorkflowCallback {
}
