package com.beltera.mcs.dynamicworkflow.views.models;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;

/**
 * A state parameter as the form shows it: the parameter, plus the option the user picked where a
 * list of options decides the value.
 */
public class StateParameterModel extends StateParameter implements DynamicViewModel {

  private String optionalValue;

  public String getOptionalValue() {
    return optionalValue;
  }

  public void setOptionalValue(String optionalValue) {
    this.optionalValue = optionalValue;
  }

  /** A length is checked (and capped) only where the parameter gives a maximum length. */
  public boolean shouldValidateLength() {
    return getMaxLength() > 0;
  }

}
