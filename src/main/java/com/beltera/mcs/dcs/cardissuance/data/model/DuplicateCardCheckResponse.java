/*
 * Response that adds nothing to the status it inherits.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

public class DuplicateCardCheckResponse extends BaseDcsResponse {
}
