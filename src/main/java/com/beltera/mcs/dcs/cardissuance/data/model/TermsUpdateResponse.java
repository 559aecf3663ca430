/*
 * Has no fields of its own; everything it carries comes from BaseDcsResponse.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

public class TermsUpdateResponse extends BaseDcsResponse {
}
