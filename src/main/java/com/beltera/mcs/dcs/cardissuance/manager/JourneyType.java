package com.beltera.mcs.dcs.cardissuance.manager;

/**
 * The steps of the card issuance journey, as the server names them in a journey type response
 * (the process type). The first group runs without a screen, the second opens one.
 */
public enum JourneyType {
    INITIAL("INITIAL"),
    ADDRESS_VALIDATION("ADDRESS_VALIDATION"),
    CREDIT_CHECK("CREDIT_CHECK"),
    VERIFICATION_METHODS("VERIFICATION_METHODS"),
    CREDIT_DECISION("CREDIT_DECISION"),
    RISK_ASSESSMENT("RISK_ASSESSMENT"),
    CARD_PRODUCTS("CARD_PRODUCTS"),
    TENURE_CHANNELS("TENURE_CHANNELS"),
    ADD_CARD("ADD_CARD"),
    USER_TYPE_REDIRECT("USER_TYPE_REDIRECT"),
    USER_IDENTIFICATION("USER_IDENTIFICATION"),
    CARD_SELECTION("CARD_SELECTION"),
    DYNAMIC_FORM("DYNAMIC_FORM"),
    TERMS_AND_CONDITIONS("TERMS_AND_CONDITIONS"),
    SIGNATURE("SIGNATURE"),
    PUSH_PROVISIONING("PUSH_PROVISIONING"),
    ISSUANCE_PROCESSING("ISSUANCE_PROCESSING"),
    COMPLETION("COMPLETION");

    private final String value;

    JourneyType(String value) {
        this.value = value;
    }

    public String getString() {
        return value;
    }

    /**
     * @return the journey type of the given process type, or null when there is none
     */
    public static JourneyType fromString(String processType) {
        for (JourneyType type : values()) {
            if (type.value.equalsIgnoreCase(processType)) {
                return type;
            }
        }
        return null;
    }
}
