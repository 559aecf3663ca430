/*
 * Models one recent transaction read from JSON through Gson. Each annotated field maps the JSON
 * key named in @SerializedName, and @Expose includes it when Gson is set to require that
 * annotation. The transaction time is kept as text and converted to a long each time it is read.
 * Most setters wrap their assignment in a try/catch that ignores
 * CofRecentTransactions$NullPointerException.
 */
package com.beltera.mcs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beltera.mcs.views.cardonfile.model.CofRecentTransactions$NullPointerException;

public class RecentTransaction
{
	/**
	 * Fields without accessors in this class, such as usStateCode, merchantCity and cardNumber,
	 * are filled or read only through Gson.
	 */
	@SerializedName("transactionReferenceId")
	@Expose
	private String transactionReferenceId;

	@SerializedName("transactionStatusCode")
	@Expose
	private String transactionStatusCode;

	@SerializedName("transactionTypeCode")
	@Expose
	private String transactionTypeCode;

	@SerializedName("usStateCode")
	@Expose
	private String usStateCode;

	@SerializedName("amount")
	@Expose
	private String amount;

	@SerializedName("currencyCode")
	@Expose
	private String currencyCode;

	/**
	 * Stored as text and parsed on each call to getTransactionTimeMillis.
	 */
	@SerializedName("transactionTime")
	@Expose
	private String transactionTime;

	@SerializedName("enrichedMerchantName")
	@Expose
	private String enrichedMerchantName;

	@SerializedName("sourceMerchantName")
	@Expose
	private String sourceMerchantName;

	@SerializedName("parsedMerchantName")
	@Expose
	private String parsedMerchantName;

	@SerializedName("merchantCity")
	@Expose
	private String merchantCity;

	@SerializedName("descriptionHeader")
	@Expose
	private String descriptionHeader;

	@SerializedName("cardNumber")
	@Expose
	private String cardNumber;

	/**
	 * The JSON key is "cofMerchantid" with a lower-case d, so renaming the field changes nothing
	 * but a key change would.
	 */
	@SerializedName("cofMerchantid")
	@Expose
	private String cofMerchantId;

	/**
	 * Carries no Gson annotations and nothing in this class assigns it, so getDisplayName returns
	 * null unless something outside this class sets it.
	 */
	private String displayName;

	public String getAmount()
	{
		return amount;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public String getEnrichedMerchantName()
	{
		return enrichedMerchantName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getSourceMerchantName()
	{
		return sourceMerchantName;
	}

	public String getTransactionReferenceId()
	{
		return transactionReferenceId;
	}

	public String getTransactionStatusCode()
	{
		return transactionStatusCode;
	}

	public void setTransactionStatusCode(String transactionStatusCode)
	{
		try
		{
			this.transactionStatusCode = transactionStatusCode;
		}
		catch (CofRecentTransactions$NullPointerException e)
		{
			return;
		}
	}

	/**
	 * A non-null string is parsed with Long.parseLong, so "1500" gives 1500. A null string parses
	 * a fixed decoded fallback instead. The final return of 0 applies only after
	 * CofRecentTransactions$NullPointerException is caught.
	 */
	private long parseLongOrZero(String longString)
	{
		try
		{
			if (longString != null)
			{
				return Long.parseLong(longString);
			}

			return Long.parseLong(StringDecoder.decodeString("", -62));
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }

		return 0;
	}

	public void setAmount(String amount)
	{
		try
		{
			this.amount = amount;
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }
	}

	public void setCurrencyCode(String currencyCode)
	{
		try
		{
			this.currencyCode = currencyCode;
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }
	}

	public void setEnrichedMerchantName(String enrichedMerchantName)
	{
		try
		{
			this.enrichedMerchantName = enrichedMerchantName;
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }
	}

	public void setParsedMerchantName(String parsedMerchantName)
	{
		try
		{
			this.parsedMerchantName = parsedMerchantName;
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }
	}

	public void setSourceMerchantName(String sourceMerchantName)
	{
		try
		{
			this.sourceMerchantName = sourceMerchantName;
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }
	}

	public void setTransactionReferenceId(String transactionReferenceId)
	{
		try
		{
			this.transactionReferenceId = transactionReferenceId;
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }
	}

	/**
	 * Delegates to parseLongOrZero and returns 0 when CofRecentTransactions$NullPointerException
	 * is thrown.
	 */
	public long getTransactionTimeMillis()
	{
		try
		{
			return parseLongOrZero(transactionTime);
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }

		return 0;
	}

	public void setTransactionTime(String transactionTime)
	{
		try
		{
			this.transactionTime = transactionTime;
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }
	}

	public void setTransactionTypeCode(String transactionTypeCode)
	{
		try
		{
			this.transactionTypeCode = transactionTypeCode;
		}
		catch (CofRecentTransactions$NullPointerException ex)
		{ }
	}
}
