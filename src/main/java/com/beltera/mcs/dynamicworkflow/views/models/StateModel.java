/*
 * Mutable bean of the data a state page shows: identifiers, texts, a token, completion status and
 * the parameter list. Each value is set separately and read back exactly as stored, with no
 * validation or copying. Because it is Serializable, the whole model can be written into an Intent
 * or Bundle. That works only if the map and list it holds, and every value in them, are
 * serializable at run time.
 */
package com.beltera.mcs.dynamicworkflow.views.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A workflow state as its page shows it (built from a State by StateModelMapper); it travels in
 * Intent extras and fragment arguments.
 */
public class StateModel implements Serializable {

  private String cardReferenceId;
  private String description;
  private String finalStatus;
  private String groupId;
  private String maskedMail;
  /**
   * Declared only as Map and Object, so writing the model succeeds only if the actual map and each
   * value in it are serializable; otherwise it throws NotSerializableException.
   */
  private Map<String, Object> optionalParam;
  private String pageReference;
  private String pageTitle;
  private String parameterOrder;
  private String stateName;
  private String stateToken;
  private boolean operationCompleted;
  /**
   * Primitive, so a model whose id was never set reports 0 rather than null.
   */
  private int stateId;
  private List<StateParameterModel> stateParameterList;

  public String getCardReferenceId() {
    return cardReferenceId;
  }

  public String getDescription() {
    return description;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getMaskedMail() {
    return maskedMail;
  }

  public String getPageReference() {
    return pageReference;
  }

  public String getPageTitle() {
    return pageTitle;
  }

  public String getParameterOrder() {
    return parameterOrder;
  }

  public int getStateId() {
    return stateId;
  }

  public String getStateName() {
    return stateName;
  }

  /**
   * Returns the same list the setter stored, so changes made through it are seen by every holder
   * of this model.
   */
  public List<StateParameterModel> getStateParameterList() {
    return stateParameterList;
  }

  public String getStateToken() {
    return stateToken;
  }

  /**
   * False until setOperationCompleted is called, because primitive booleans default to false.
   */
  public boolean isOperationCompleted() {
    return operationCompleted;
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

  public void setMaskedMail(String maskedMail) {
    this.maskedMail = maskedMail;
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

  public void setParameterOrder(String parameterOrder) {
    this.parameterOrder = parameterOrder;
  }

  public void setStateId(int stateId) {
    this.stateId = stateId;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  /**
   * Stores the reference passed in, not a copy; the caller's later edits to that list show up
   * here.
   */
  public void setStateParameterList(List<StateParameterModel> stateParameterList) {
    this.stateParameterList = stateParameterList;
  }

  public void setStateToken(String stateToken) {
    this.stateToken = stateToken;
  }

}
