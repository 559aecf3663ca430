package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * Screens that a navigation row of a workflow form leads to.
 */
public enum NavigationType {
    NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT
}
