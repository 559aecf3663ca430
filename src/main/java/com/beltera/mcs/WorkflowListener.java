package com.beltera.mcs;

/**
 * A screen that runs a workflow and hears its responses, errors and state changes.
 */
public interface WorkflowListener extends WorkflowCallback2 {
}
