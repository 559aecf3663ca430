/*
 * Resolves incoming parameter key strings to constants by a linear, case-insensitive scan of all
 * the constants. A null input never throws and simply yields null. getName returns the declared
 * spelling, which get accepts back unchanged.
 */
package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * Keys of the state parameters (a parameter's stateParamKey) that the forms treat specially.
 * A key names its constant; case is ignored.
 */
public enum StateParameterName {
    /**
     * Lookup compares keys against name(), so renaming any constant changes which incoming key
     * resolves to it.
     */
    ACCESS_CODE_CONTACT,
    ACCOUNT_NICK_NAME,
    ADDRESS_LINE1,
    ADDRESS_LINE2,
    ADD_BANK_ACCOUNT_BUTTON,
    ADD_BANK_ROUTING_NUMBER,
    AMOUNT,
    AUTO_PAY_DISCLOSURE,
    AUTO_PAY_START_DATE,
    BANK_ACCOUNT_CONFIRMATION,
    BANK_ACCOUNT_NUMBER,
    BANK_NAME,
    CANCEL,
    CARD_LOST_REASONS,
    CARD_MASKED_ID,
    CARD_NUMBER,
    CARD_RE_ISSUANCE_REASONS,
    CARD_SUMMARY,
    CITY,
    CONTACT_NUMBER,
    CONTACT_US_DESCRIPTION,
    CONTACT_US_DESCRIPTION_2,
    CONTACT_US_TITLE,
    CVV2,
    DATE_OF_MAKE_PAYMENT,
    DATE_PICKER,
    DAYS_FROM_DUE_DATE,
    DAYS_OF_MONTH,
    DAYS_OF_WEEK,
    DIGIT_MFA_OTP,
    DOB,
    EMAIL,
    ENROLLMENT_ICON,
    ENROLLMENT_OPTIONS,
    FIRST_NAME,
    FIXED_AMOUNT,
    /**
     * Matching is by exact spelling apart from case, so a key must use this constant's spelling as
     * written here to resolve.
     */
    FORGOT_PASSD_OTP,
    FORGOT_PASS_NXT_BUTTON,
    FORGOT_USERNAME_INPUT,
    FORGOT_USER_NXT_BUTTON,
    FULL_NAME,
    FULL_SSN,
    FUNDING_ACCOUNT_ID,
    FUNDING_ACC_FI_NAME,
    FUNDING_ACC_TYPE,
    HAVING_TROUBLE,
    HYBRID_CONTACT,
    HYBRID_PAYMENT_DISCLOSURE,
    LAST_NAME,
    LOGIN_NAME,
    MIDDLE_NAME,
    NAME_ON_ACCOUNT,
    NEXT_BUTTON,
    OPTION_DESCRIPTION,
    OTP,
    /**
     * Resolves only from a key spelled exactly this way, ignoring case.
     */
    OTPIONAL_AMOUNT,
    PAGE_DESCRIPTION,
    PAYMENT_ACC_TYPE_METADATA,
    PAYMENT_AMOUNT_TYPE,
    PAYMENT_AUTO_PAY_ICON,
    PAYMENT_DISCLOSURE_INFO_LABEL,
    PAYMENT_FREQUENCY,
    PAYMENT_MEMO,
    PAYMENT_PAY_ICON,
    PAYMENT_REVIEW_BUTTON,
    PAYMENT_SUBMIT_BUTTON,
    PHONE_NUMBER,
    PLAN_END_DATE,
    PLAN_START_DATE,
    REGENERATE_MFA_OTP,
    RESET_OTP,
    SELECTED_TENURE_CHANNEL,
    SSN,
    STATE,
    SUBMIT,
    SUBMIT_ACTION,
    TERMS_AND_CONDITIONS,
    TRAVEL_PLAN_CONTACT_US,
    TRAVEL_PLAN_REF_ID,
    UPDATE_BANK_ACCOUNT_BUTTON,
    USER_NAME,
    ZIP;

    /**
     * Returns the upper-case declared name, so a key that arrived as "zip" comes back as "ZIP",
     * and passing it to get finds ZIP again.
     */
    public String getName() {
        return name();
    }

    /** The constant for a parameter key, or null for a key the forms don't know. */
    public static StateParameterName get(String name) {
        // A null key skips the scan and falls through to return null rather than throwing.
        if (name != null) {
            // values() returns a fresh array on each call, so each lookup makes one pass over
            // every constant in declaration order.
            for (StateParameterName parameterName : values()) {
                // With equalsIgnoreCase, "Zip", "zip" and "ZIP" all resolve to ZIP. Underscores
                // must still match, so "ADDRESS_LINE_1" matches nothing.
                if (parameterName.name().equalsIgnoreCase(name)) {
                    return parameterName;
                }
            }
        }
        // Reached for null or unmatched keys, so callers must check for null.
        return null;
    }
}
