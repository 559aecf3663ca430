package com.beltera.mcs.dynamicworkflow.data.model;

import com.beltera.mcs.model.ResponseStatus;

/**
 * The status part of a card-management API response.
 */
public class McsResponseStatus extends ResponseStatus {
}
