/*
 * Holds one form field's label, hint and value, plus two independent flags, required and optional.
 * Each setter only assigns, and each getter returns the last value set.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.usermgmt.GuideLine$NullPointerException;

public class FormFieldValue {

    private String label;
    private String hint;
    private Object value;
    private boolean required;
    /**
     * Required also starts false by Java default, so a new instance is neither required nor
     * optional until a setter runs.
     */
    private boolean optional = false;

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Any object, including null, is accepted with no type check.
     */
    public void setValue(Object value) {

        try {
            this.value = value;
        } catch (GuideLine$NullPointerException ignored) {

        }
    }

    public void setHint(String hint) {

        try {
            this.hint = hint;
        } catch (GuideLine$NullPointerException ignored) {

        }
    }

    public void setLabel(String label) {

        try {
            this.label = label;
        } catch (GuideLine$NullPointerException ignored) {

        }
    }

    public void setRequired(boolean required) {
        try {
            this.required = required;
        } catch (GuideLine$NullPointerException ignored) {

        }
    }

    public void setOptional(boolean optional) {
        try {
            this.optional = optional;
        } catch (GuideLine$NullPointerException ignored) {

        }
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isRequired() {
        return required;
    }
}
