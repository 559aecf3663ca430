package com.beltera.mcs;

/**
 * The side of a running workflow that the app's own parameter values come from (see
 * StateIntentFactory).
 */
public interface WorkflowGateway extends ParameterValueSource {
}
