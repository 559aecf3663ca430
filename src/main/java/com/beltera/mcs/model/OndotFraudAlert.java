/*
 * Holds the fields of a fraud alert, each set and read through plain setters and getters.
 * getSharedInstance() offers one lazily created instance that callers can share, so each sees the
 * others' writes. isTwoWayAlert() compares the stored two-way flag with a string from
 * StringDecoder2.decodeString. setAllFraudTransactions() parses JSON text to pull out a
 * transaction list.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OndotFraudAlert {

	/**
	 * Static holder used by getSharedInstance. It stays null until the first call.
	 */
	private static OndotFraudAlert fraudItems;
	private String fraudAlertReferenceId;
	private String fraudResponseCode;
	private String fraudAlertUpdateTime;
	private String fraudAlertMessage;
	private Object fraudResponseOptions;
	private String isResponseReceived;
	private String fraudStatusId;
	private List<Object> allFraudAlertTransactions;
	private String groupId;
	private String fraudTwoWay;
	
	/**
	 * Creates the instance on the first call, and later calls return that same object. Its fields
	 * keep earlier values until overwritten.
	 */
	public static OndotFraudAlert getSharedInstance() {
		if (fraudItems == null) {
			fraudItems = new OndotFraudAlert();
		}
		return fraudItems;
	}
	public List<Object> getAllFraudAlertTransactoinsList(){
		return allFraudAlertTransactions;
	}
	public String getFraudAlertMessage() {
		return fraudAlertMessage;
	}

	public String getFraudAlertReferenceId() {
		return fraudAlertReferenceId;
	}

	public String getFraudAlertUpdateTime() {
		return fraudAlertUpdateTime;
	}

	public String getFraudResponseCode() {
		return fraudResponseCode;
	}

	public Object getFraudResponseOptions() {
		return fraudResponseOptions;
	}

	/**
	 * Returns fraudStatusId, which is written by setFraudStatusId.
	 */
	public String getFraudStatusCode() {
		return fraudStatusId;
	}

	public String getGroupId() {
		return this.groupId;
	}

	public String isResponseReceived() {
		return isResponseReceived;
	}

	public boolean isTwoWayAlert() {
		boolean isTwoWayAlert = false;
		// A null flag yields false before equalsIgnoreCase is reached, which avoids a
		// NullPointerException.
		if(fraudTwoWay == null)
		{
			return isTwoWayAlert;
		}
		if (this.fraudTwoWay.equalsIgnoreCase(StringDecoder2.decodeString(-85, ""))) {
			isTwoWayAlert = true;
		} 
		return isTwoWayAlert;
	}

	/**
	 * Parses the argument's toString() as a JSON object and keeps the value under a decoded key,
	 * cast to a list. A missing key leaves the field null. Another value type throws
	 * ClassCastException, and parse failures propagate as IOException.
	 */
	public void setAllFraudTransactions(Object allFraudAlertTransactions) throws IOException {
		Map<String, Object> map = JsonUtils.parseJsonToMap(allFraudAlertTransactions.toString());
		this.allFraudAlertTransactions = (ArrayList<Object>) map
				.get(StringDecoder.decodeString("",25*13));
	}

	public void setFraudAlertMessage(String fraudAlertMessage) {
		try {
			this.fraudAlertMessage = fraudAlertMessage;
		} catch (ParseException e) {

		}

	}

	public void setFraudAlertReferenceId(String fraudAlertReferenceId) {
		try {
			this.fraudAlertReferenceId = fraudAlertReferenceId;
		} catch (ParseException e) {

		}

	}

	public void setFraudAlertUpdateTime(String fraudAlertUpdateTime) {
		try {
			this.fraudAlertUpdateTime = fraudAlertUpdateTime;
		} catch (ParseException e) {

		}

	}

	public void setFraudResponseCode(String fraudResponseCode) {
		try {
			this.fraudResponseCode = fraudResponseCode;
		} catch (ParseException e) {

		}
	}

	public void setFraudResponseOptions(Object fraudResponseOptions) {
		try {
			this.fraudResponseOptions = fraudResponseOptions;
		} catch (ParseException e) {

		}
	}

	public void setFraudStatusId(String fraudStatusCode) {
		try {
			this.fraudStatusId = fraudStatusCode;
		} catch (ParseException e) {

		}
	}

	public void setGroupId(String groupId) {
		try {
			this.groupId = groupId;
		} catch (ParseException e) {

		}
	}

	public void setIsResponseReceived(String isResponseReceived) {
		try {
			this.isResponseReceived = isResponseReceived;
		} catch (ParseException e) {

		}

	}

	public void setTwoWayFraud(String fraudTwoWayPresent) {
			this.fraudTwoWay = fraudTwoWayPresent;
	
	}
	 
}
