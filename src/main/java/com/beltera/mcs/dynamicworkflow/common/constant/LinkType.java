package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * Links that a workflow form can carry (in a label's link JSON); a link names its constant, case
 * ignored.
 */
public enum LinkType {
    CONTACT_US,
    HAVING_TROUBLE,
    REPORT_LOST_STOLEN,
    MANAGE_PAYMENT_ACCOUNT;

    /** The link type with this name, or null for any other link (a web address, say). */
    public static LinkType get(String name) {
        if (name != null) {
            for (LinkType linkType : values()) {
                if (linkType.name().equalsIgnoreCase(name)) {
                    return linkType;
                }
            }
        }
        return null;
    }
}
