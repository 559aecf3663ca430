/*
 * Mutable bean for one option, with a setter for every field and no validation. The only defaults
 * are Java's: null for object fields and false for booleans. Because it is Serializable and every
 * field type is itself serializable, a whole item can be written into a Bundle or Intent extra.
 * The list, spinner or radio code holding the items decides what the flags mean together.
 */
package com.beltera.mcs.dynamicworkflow.data.model.parameterValues;

import java.io.Serializable;

/**
 * One possible value of a state parameter (an option of a list, a spinner or a radio group).
 */
public class ValueItem implements Serializable {

    private String key;
    private String displayLabel;
    /**
     * Boxed, so an item with no order keeps null. Code that sorts by it or unboxes it must check
     * for null first, or it throws NullPointerException.
     */
    private Integer displayOrder;
    private String subTitle;
    private String value;
    /**
     * Primitive flags default to false, so an item takes no user input, is not selected and is not
     * selectable unless a setter says otherwise.
     */
    private boolean userInputAllowed;
    private boolean displayValue;
    private boolean selected;
    private String inputType;
    /**
     * Kept as text rather than a number, so any numeric comparison needs parsing by the caller,
     * and that parsing fails on null or non-numeric text.
     */
    private String minValue;
    private String symbol;
    private String strField1;
    private String strField2;
    private String strField3;
    private String strField4;
    private String strField5;
    private String strField6;
    private String strField7;
    private String strField8;
    /**
     * Stored as raw pattern text; nothing here compiles or checks it, so a malformed pattern fails
     * only where it is compiled.
     */
    private String regex;
    private boolean selectable;
    private String optionalValue;
    private String inputError;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * The value holds whatever string was last set, with no trimming or format check.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isUserInputAllowed() {
        return userInputAllowed;
    }

    public void setUserInputAllowed(boolean userInputAllowed) {
        this.userInputAllowed = userInputAllowed;
    }

    public void setDisplayValue(boolean displayValue) {
        this.displayValue = displayValue;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this item; keeping at most one selected item in a group is left to the code
     * that holds the list.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setStrField1(String strField1) {
        this.strField1 = strField1;
    }

    public void setStrField2(String strField2) {
        this.strField2 = strField2;
    }

    public void setStrField3(String strField3) {
        this.strField3 = strField3;
    }

    public void setStrField4(String strField4) {
        this.strField4 = strField4;
    }

    public void setStrField5(String strField5) {
        this.strField5 = strField5;
    }

    public void setStrField6(String strField6) {
        this.strField6 = strField6;
    }

    public void setStrField7(String strField7) {
        this.strField7 = strField7;
    }

    public void setStrField8(String strField8) {
        this.strField8 = strField8;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getOptionalValue() {
        return optionalValue;
    }

    public void setOptionalValue(String optionalValue) {
        this.optionalValue = optionalValue;
    }

    public String getInputError() {
        return inputError;
    }

    /**
     * Holds error text for this item; clearing it takes an explicit call with null, because
     * nothing here resets it.
     */
    public void setInputError(String inputError) {
        this.inputError = inputError;
    }
}
