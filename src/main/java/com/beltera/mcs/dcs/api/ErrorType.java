package com.beltera.mcs.dcs.api;

/**
 * Why a card-issuance request failed.
 */
public enum ErrorType {
    NETWORK_ERROR,
    SERVER_UNREACHABLE,
    INVALID_RESPONSE,
    INVALID_DATA
}
