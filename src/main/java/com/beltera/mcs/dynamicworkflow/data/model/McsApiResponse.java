/*
 * Generic wrapper for a service response: an API version, an operation id, a status object and a
 * list of payload items of type T. It is filled through its setters, for example by Jackson, and
 * read through its getters.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * JSON properties with no matching field are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class McsApiResponse<T> implements Serializable {

  private String apiVersion;
  private String opId;
  /**
   * Java serialization of this object succeeds only if every element of type T, and the status
   * object, is itself serializable.
   */
  private List<T> responseDataList;
  private McsResponseStatus responseStatus;

  public String getApiVersion() {

    return apiVersion;
  }

  public String getOpId() {

    return opId;
  }

  public List<T> getResponseDataList() {

    return responseDataList;
  }

  public McsResponseStatus getResponseStatus() {

    return responseStatus;
  }

  public void setApiVersion(String apiVersion) {

    this.apiVersion = apiVersion;
  }

  public void setOpId(String opId) {

    this.opId = opId;
  }

  public void setResponseDataList(List<T> responseDataList) {

    this.responseDataList = responseDataList;
  }

  public void setResponseStatus(McsResponseStatus responseStatus) {

    this.responseStatus = responseStatus;
  }

}
