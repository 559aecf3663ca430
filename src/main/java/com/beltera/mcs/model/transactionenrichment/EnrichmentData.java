package com.beltera.mcs.model.transactionenrichment;

/**
 * The enrichment data of a transaction, read with Gson from the JSON that
 * {@link com.beltera.mcs.EnrichmentValuesBuilder} stores.
 */
public class EnrichmentData
{
}
