package com.beltera.mcs.model;

/**
 * A dynamic attribute of an alert and the value set for it.
 */
public class AlertAttribute {

    private int dynamicAttributeId;
    private String attributeValue;

    public void setDynamicAttributeId(int dynamicAttributeId) {
        this.dynamicAttributeId = dynamicAttributeId;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
