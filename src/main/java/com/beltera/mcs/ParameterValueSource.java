package com.beltera.mcs;

/**
 * Gives the values that the app itself fills into a state's parameters when the state is sent
 * (StateMachineRequestBuilder).
 */
public interface ParameterValueSource {

    String getFirstValue();

    String getSecondValue();

    String getThirdValue();

    String getFallbackValue();
}
