/*
 * Jackson-bound description of a rewards destination: a URL, a method name, an untyped body map
 * and a title that has a built-in default.
 */
package com.beltera.mcs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.beltera.mcs.StringDecoder2;

import java.util.Map;

/**
 * Keys in the JSON that have no matching property are skipped instead of making deserialization
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardsURLModel {

    @JsonProperty("destURL")
    private String destURL;
    @JsonProperty("method")
    private String method;
    /**
     * Values are whatever Jackson builds for untyped JSON, such as nested Maps, Lists, Strings,
     * numbers and Booleans.
     */
    @JsonProperty("body")
    private Map<String, Object> body;

    /**
     * With Nulls.SKIP, a JSON title of null keeps the decoded default instead of overwriting it,
     * and a missing title keeps it too.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    @JsonProperty("title")
    private String title = StringDecoder2.decodeString(5, "");

    @JsonProperty("destURL")
    public String getDestURL() {
        return destURL;
    }

    @JsonProperty("destURL")
    public void setDestURL(String destURL) {
        this.destURL = destURL;
    }

    @JsonProperty("method")
    public String getMethod() {
        return method;
    }

    @JsonProperty("method")
    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    public void setBody(Map<String, Object> body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
