package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * Types of the state parameters (a parameter's paramType): each tells which form element shows
 * the parameter (see StateElementFactory). A type names its constant; case is ignored.
 */
public enum StateParameterType {
    TEXT,
    BOXED_TEXT,
    FREE_TEXT,
    READ_ONLY_TEXT,
    SECURE_TEXT,
    PASSWORD,
    NEW_PASSWORD,
    CARD_NUMBER,
    CARD_ENTRY,
    DROPDOWN,
    RADIO_BUTTON,
    AMOUNT_SELECTION,
    TRAVEL_DESTINATION_CONTROL,
    ADDRESS,
    LABEL,
    BOLD_LABEL,
    DATA_LABEL,
    HTML_CONTENT,
    HIDDEN,
    ICON,
    HEADER,
    HYBRID_LINK,
    PAYMENT_HYBRID_LINK,
    CONTACT_US,
    HAVING_TROUBLE,
    ENROLLMENT_LINK,
    NAVIGATION,
    TRANSACTION_LIST,
    BUTTON,
    SUBMIT_BUTTON;

    public String getType() {
        return name();
    }

    /** The constant for a parameter type, or null for a type the forms don't know. */
    public static StateParameterType get(String type) {
        if (type != null) {
            for (StateParameterType parameterType : values()) {
                if (parameterType.name().equalsIgnoreCase(type)) {
                    return parameterType;
                }
            }
        }
        return null;
    }
}
