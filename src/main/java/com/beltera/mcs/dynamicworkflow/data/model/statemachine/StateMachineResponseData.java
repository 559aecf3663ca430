package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * One entry of a state-machine response: whether the operation is complete, and else the next
 * state with the values of its parameters (parameter id to value).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StateMachineResponseData {

  private boolean operationCompleted;
  private int nextStateId;
  private Map<String, Object> nextStateParams;
  private String finalStatus;

  public boolean isOperationCompleted() {
    return operationCompleted;
  }

  public int getNextStateId() {
    return nextStateId;
  }

  public Map<String, Object> getNextStateParams() {
    return nextStateParams;
  }

  public String getFinalStatus() {
    return finalStatus;
  }

}
