package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

/**
 * Where a parameter's possible values come from, given in the parameter's value: options in the
 * response itself (dynamic, password checklist) or a named asset list, and optionally the
 * parameter that the chosen value goes to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StateParameterValuesInfo {

  public enum ValueType {
    DYNAMIC,
    PASSWORD_CHECKLIST,
    ASSET;

    /** The value type with this name (case ignored), or null. */
    public static ValueType get(String type) {
      if (type != null) {
        for (ValueType valueType : values()) {
          if (valueType.name().equalsIgnoreCase(type)) {
            return valueType;
          }
        }
      }
      return null;
    }
  }

  private String type;
  private String name;
  private List<Object> options;
  private int targetParamId = -1;

  /** Reads the info from a parameter value's map, or returns null where the map doesn't hold one. */
  public static StateParameterValuesInfo create(Map<String, Object> valueInfoMap) {
    try {
      return new ObjectMapper().convertValue(valueInfoMap, StateParameterValuesInfo.class);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  public String getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public List<Object> getOptions() {
    return options;
  }

  public int getTargetParamId() {
    return targetParamId;
  }

}
