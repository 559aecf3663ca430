package com.beltera.mcs;

/**
 * Receives the results of identifying the applicant.
 */
public interface IdentityCallback extends UserIdentityCallback {
}
