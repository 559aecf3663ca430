/*
 * Mutable, serializable definition of one input parameter of a workflow state. It holds the
 * parameter's key, numeric id and type string, its label and help text, length bounds and optional
 * and default-value flags. The current value and the allowed values are both held as untyped
 * Objects. A target parameter id and a flag record whether the value is also assigned to another
 * parameter.
 */
package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import java.io.Serializable;

public class StateParameter implements Serializable {

  /**
   * Key names for the parameter's fields; nothing in this class reads them.
   */
  public final static String KEY_STATE_PARAM_ID = "stateParamId";
  public final static String KEY_STATE_PARAM_KEY = "stateParamKey";
  public final static String KEY_STATE_PARAM_TYPE = "paramType";
  public final static String KEY_STATE_PARAM_DISPLAY_LABEL = "displayLabel";
  public final static String KEY_STATE_PARAM_HELP_TEXT = "helpText";
  public final static String KEY_STATE_PARAM_MIN_LENGTH = "minLength";
  public final static String KEY_STATE_PARAM_MAX_LENGTH = "maxLength";
  public final static String KEY_STATE_PARAM_OPTIONAL_FIELD = "optionalField";
  public final static String KEY_STATE_PARAM_HAS_DEFAULT_VALUE = "hasDefaultValue";
  public final static String KEY_STATE_PARAM_VALID_POSSIBLE_VALUES = "validPossibleValues";
  private String displayLabel, helpText, paramType, stateParamKey;
  /**
   * All four are primitive ints that default to 0, so an unset minLength, maxLength or
   * targetParamId cannot be told apart from an explicit 0.
   */
  private int maxLength, minLength, stateParamId, targetParamId;
  /**
   * Any type can be stored here. Java serialization of this object throws NotSerializableException
   * if the value held at that moment is not serializable.
   */
  private Object value;
  /**
   * Untyped, so readers must cast it to whatever shape they expect; the same serializability rule
   * as for value applies.
   */
  private Object validPossibleValues;
  private boolean hasDefaultValue, optionalField;
  /**
   * Unlike the other fields this one is package-private, so classes in this package can read and
   * write it without the accessors.
   */
  boolean assignValueToTarget;

  public StateParameter() {
  }

  /**
   * Sets only the id, key and type; the flags stay false, the ints 0 and the other references
   * null.
   */
  public StateParameter(int stateParamId, String stateParamKey, String paramType) {
    this.stateParamId = stateParamId;
    this.stateParamKey = stateParamKey;
    this.paramType = paramType;
  }

  public String getDisplayLabel() {
    return displayLabel;
  }

  public String getHelpText() {
    return helpText;
  }

  public int getMaxLength() {
    return maxLength;
  }

  public int getMinLength() {
    return minLength;
  }

  public String getParamType() {
    return paramType;
  }

  public int getStateParamId() {
    return stateParamId;
  }

  public String getStateParamKey() {
    return stateParamKey;
  }

  /**
   * Read together with isAssignValueToTarget; when unset it reads as 0.
   */
  public int getTargetParamId() {
    return targetParamId;
  }

  public Object getValidPossibleValues() {
    return validPossibleValues;
  }

  public Object getValue() {
    return value;
  }

  public boolean isAssignValueToTarget() {
    return assignValueToTarget;
  }

  public boolean isHasDefaultValue() {
    return hasDefaultValue;
  }

  public boolean isOptionalField() {
    return optionalField;
  }

  public void setAssignValueToTarget(boolean assignValueToTarget) {
    this.assignValueToTarget = assignValueToTarget;
  }

  public void setDisplayLabel(String displayLabel) {
    this.displayLabel = displayLabel;
  }

  public void setHasDefaultValue(boolean hasDefaultValue) {
    this.hasDefaultValue = hasDefaultValue;
  }

  public void setHelpText(String helpText) {
    this.helpText = helpText;
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }

  public void setMinLength(int minLength) {
    this.minLength = minLength;
  }

  public void setOptionalField(boolean optionalField) {
    this.optionalField = optionalField;
  }

  public void setParamType(String paramType) {
    this.paramType = paramType;
  }

  public void setStateParamId(int stateParamId) {
    this.stateParamId = stateParamId;
  }

  public void setStateParamKey(String stateParamKey) {
    this.stateParamKey = stateParamKey;
  }

  public void setTargetParamId(int targetParamId) {
    this.targetParamId = targetParamId;
  }

  public void setValidPossibleValues(Object validPossibleValues) {
    this.validPossibleValues = validPossibleValues;
  }

  public void setValue(Object value) {
    this.value = value;
  }

}
