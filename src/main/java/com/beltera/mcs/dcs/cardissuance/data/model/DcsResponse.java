package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Response that carries nothing but its status.
 */
public class DcsResponse extends BaseDcsResponse {
}
