/*
 * Mutable model of one workflow state. It holds the state's identity (id, name, token), its
 * display text (title, description), its ordered parameter definitions and fields describing the
 * outcome (final status, completion flag, card reference). The parameter order is stored as one
 * comma-separated string and split into a list only when it is read. Two free-form maps ride along
 * in memory but are left out of Java serialization.
 */
package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import android.text.TextUtils;

import com.beltera.mcs.StateMachineMapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class State implements Serializable {

  /**
   * Key names for the state's fields; nothing in this class reads them.
   */
  public final static String KEY_STATE_ID = "stateId";
  public final static String KEY_STATE_NAME = "stateName";
  public final static String KEY_STATE_TKN = "stateToken";
  public final static String KEY_STATE_TITLE = "title";
  public final static String KEY_STATE_DESCRIPTION = "description";
  public final static String KEY_STATE_LAYOUT_TYPE = "layoutType";
  public final static String KEY_STATE_PARAMETER_ORDER = "parameterOrder";
  /**
   * transient: Java serialization drops both maps, so after deserialization they are null until
   * they are set again.
   */
  private transient Map<String, Object> additionalInfo, optionalParam;

  private String cardReferenceId;
  private String description;
  private String finalStatus;
  private String groupId;
  private String pageReference;
  private String pageTitle;
  private String parameterOrder;
  private String stateName;
  private String stateToken;
  private boolean operationCompleted;
  /**
   * Defaults to 0 when the no-argument constructor is used and no setter is called.
   */
  private int stateId;
  private List<StateParameter> stateParameterList;

  public State() {
  }

  /**
   * Sets only these five fields; every other field keeps its default (null, false or 0).
   */
  public State(int stateId, String stateName, String stateToken, String description,
      String parameterOrder) {
    this.stateId = stateId;
    this.stateName = stateName;
    this.stateToken = stateToken;
    this.description = description;
    this.parameterOrder = parameterOrder;
  }

  /**
   * Returns the stored map itself, not a copy, so a caller's changes affect this state.
   */
  public Map<String, Object> getAdditionalInfo() {
    return additionalInfo;
  }

  public String getCardReferenceId() {
    return cardReferenceId;
  }

  public String getDescription() {
    return description;
  }

  public String getFinalStatus() {
    return finalStatus;
  }

  public String getGroupId() {
    return groupId;
  }

  public Map<String, Object> getOptionalParam() {
    return optionalParam;
  }

  public String getPageReference() {
    return pageReference;
  }

  public String getPageTitle() {
    return pageTitle;
  }

  /**
   * For null or "" this returns a new empty list, so callers never receive null. Any other value
   * is passed with a "," delimiter to StateMachineMapper.splitTokens. The getter returns a list
   * while the setter takes the raw string.
   */
  public List<String> getParameterOrder() {
    return (TextUtils.isEmpty(parameterOrder))
            ? new ArrayList<>()
            : StateMachineMapper.splitTokens(parameterOrder, ",");
  }

  public int getStateId() {
    return stateId;
  }

  public String getStateName() {
    return stateName;
  }

  /**
   * Null unless it was set, so callers must check before they iterate.
   */
  public List<StateParameter> getStateParameterList() {
    return stateParameterList;
  }

  public String getStateToken() {
    return stateToken;
  }

  public boolean isOperationCompleted() {
    return operationCompleted;
  }

  public void setAdditionalInfo(Map<String, Object> additionalInfo) {
    this.additionalInfo = additionalInfo;
  }

  public void setCardReferenceId(String cardReferenceId) {
    this.cardReferenceId = cardReferenceId;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFinalStatus(String finalStatus) {
    this.finalStatus = finalStatus;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setOperationCompleted(boolean operationCompleted) {
    this.operationCompleted = operationCompleted;
  }

  public void setOptionalParam(Map<String, Object> optionalParam) {
    this.optionalParam = optionalParam;
  }

  public void setPageReference(String pageReference) {
    this.pageReference = pageReference;
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  /**
   * Stores the raw comma-separated string; it is split only later, in getParameterOrder.
   */
  public void setParameterOrder(String parameterOrder) {
    this.parameterOrder = parameterOrder;
  }

  public void setStateId(int stateId) {
    this.stateId = stateId;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  public void setStateParameterList(List<StateParameter> stateParameterList) {
    this.stateParameterList = stateParameterList;
  }

  public void setStateToken(String stateToken) {
    this.stateToken = stateToken;
  }

}
