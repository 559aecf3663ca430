/*
 * Holds the state of one card as a mutable bean: identifiers and display strings, spend and limit
 * amounts, int capability bitmaps, eligibility flags, and lists of linked accounts, shared users,
 * transactions and links. Callers fill it through setters and read it back through getters.
 * Setters store the argument as given, so lists and maps are held by reference and later changes
 * by the caller show through here. init() puts a fixed subset of fields back to empty strings,
 * false or Long.MIN_VALUE and then switches administrativeState on. setCardSharedUser grows the
 * shared-user list lazily, and setEligibleWithPno writes two eligibility flags and pno in one
 * call.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.DynamicLinkPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several accessors pair with fields of a different name: getCrdNo reads cardNumber,
 * getSharedUsersCount and setSharedUsersCount use alertCount, setEmptyCard writes isAddCardView,
 * setAttribute writes attributes and getHomeCountry reads homeCountryId. Renaming or reusing one
 * of these fields changes what the differently named accessor returns.
 */
public class OndotCard {
	/**
	 * These strings stay null until a setter or init() writes them. init() covers only some of
	 * them, so cardId, cardType, cardState, cardNumber, supportedFeature, cardInstrumentTypeCode
	 * and the bin fields keep whatever they held before. Amounts such as currentBalance and
	 * atmWithdrawalLimit are kept as text, not numbers.
	 */
	private String cardId, cardNetworkType, cardUserName, cardHolderName, cardType, cardState, crdNoTkn, issuerName, currentBalance,
			primaryAccountType, primaryAccountNumber, supportedNetwork,
			atmWithdrawalLimit, flexAttributes, supportedFeature,
			cardInstrumentTypeCode, cardExp, cardBinId, cardBinToken,
			cardStateCommonCode, cardGroupId, isCardOn, cardNumber,
			autoPayScheduledDate, oneTimePaymentScheduledDate;
	private CardItemModel cardItemModel;
	/**
	 * Starts as an empty string rather than null, so getCurrencySymbol returns "" until
	 * setCurrencySymbol is called. A null passed to that setter is stored as is.
	 */
	private String currencySymbol = "";
	/**
	 * Written through setHomeCountryId and read through getHomeCountry.
	 */
	private String homeCountryId;
	/**
	 * Stored and returned unchanged by setPrimary and getPrimary, with no range check.
	 */
	private int primary;

	// by default it is false
	private boolean isCardEnabled, isAlertEnabled, isAuthEnabled;
	/**
	 * Starts false. init() sets it to true as its last step, and setAdministrativeState can change
	 * it either way.
	 */
	private boolean administrativeState = false;
	/**
	 * Zero until set. init() writes Long.MIN_VALUE here, and no method derives it from other
	 * fields.
	 */
	private long cardIssueDate;
	/**
	 * Zero until set, and set to Long.MIN_VALUE by init() like cardIssueDate.
	 */
	private long lastUpdateTime;  
	/**
	 * Bitmaps stored as plain ints. This class does no bit tests on them; it only passes them
	 * through the capability and enable-bitmap getters and setters.
	 */
	private int authReadCapabilityBitmap, authWriteCapabilityBitmap,
			authEnabledBitmap, alertReadCapabilityBitmap, alertEnabledBitmap;
	/**
	 * Amounts held as double, zero until set and not reset by init(). alertweeklySpend and
	 * alertmonthlySpend are reached through getAlertWeeklySpend and getAlertMonthlySpend.
	 */
	private double authMonthlySpendLimits, monthlySpend, monthlyRecurring,
			monthlyDeposit, alertweeklySpend, alertmonthlySpend, weeklySpend;
	/**
	 * Exposed as the shared-user count through getSharedUsersCount and setSharedUsersCount. It is
	 * set on its own and is not updated when setCardSharedUser adds to listSharedUsers, so the
	 * count and the list size can differ.
	 */
	private int alertCount;

	/**
	 * Null until the first setCardSharedUser call creates it. No setter replaces the whole list,
	 * so getSharedCardUserList may return null.
	 */
	private List<OnDotSharedCardUser> listSharedUsers;
	private List<OndotAccount> linkedAccounts;
	/**
	 * Replaced as a whole by setLatestTransactions and held by reference.
	 */
	private List<OndotTransaction> latestTransactionList;

	/**
	 * Each entry maps an attribute name to a value. The list is stored and returned by reference.
	 */
	private List<HashMap<String, Object>> cardAttributes;

	private List<DynamicLinkPage> dynamicLinks;
	/**
	 * Written by setAttribute (singular) and read by getAttributes.
	 */
	private Map<String, DynamicAttribute> attributes;
	private boolean managed;
	/**
	 * Stays -1 unless setOperationalStatus has been called. init() does not reset it.
	 */
	private int operationalStatus = -1;
	/**
	 * Toggled by flip(): each call inverts it, so two calls restore the starting value.
	 */
	private boolean isFliped = false;
	private boolean isEligibleWallet = false;
	private boolean isEligibleSamsung = false;
	/**
	 * Defaults to true, unlike the other eligibility flags, so canAddPushProvisioning() reports
	 * true until setCanAddPushProvisioning(false) is called.
	 */
	private boolean canAddPushProvisioning = true;
	/**
	 * Set either by setPno or as the third argument of setEligibleWithPno. Whichever call runs
	 * later wins.
	 */
	private String pno;

	private DigitalCardInfo digitalCardInfo;

	private boolean isPaymentPayOffEnabled = false;
	private boolean autoPayOn = false;

	/**
	 * Null until setPayPalAccountList is called. isPayPalEligible is a separate flag and is not
	 * derived from this list.
	 */
	private List<PayPalAccount> payPalAccountList;
	private boolean isPayPalEligible = false;
	private boolean messageAvailable = false;
	/**
	 * The payment due date and minimum due are stored as text, with no parsing or validation here.
	 */
	private String paymentDueDate;
	private String minDuePayment;

    /**
     * Named without a get/is prefix. It returns the flag written by setCanAddPushProvisioning,
     * which is true by default.
     */
    public boolean canAddPushProvisioning() {
        return canAddPushProvisioning;
    }
	
	private boolean isAddCardView = false;
    private boolean isReportedLostStolen;

    /**
     * Inverts isFliped in place; read the result with isFliped().
     */
    public void flip() {
		isFliped = !isFliped;
	}

    /**
     * Reads the flag that init() switches to true.
     */
    public boolean getAdministrativeState() {
        return administrativeState;
    }

    public int getAlertEnableBitmap() {
        return alertEnabledBitmap;
    }

    public double getAlertMonthlySpend() {
        return alertmonthlySpend;
    }

    public int getAlertReadCapability() {
        return alertReadCapabilityBitmap;
    }

    public double getAlertWeeklySpend() {
        return alertweeklySpend;
    }

    public Map<String, DynamicAttribute> getAttributes() {
		return attributes;
	}

    public int getAuthEnableBitmap() {
        return authEnabledBitmap;
    }

    public double getAuthMonthlySpendLimits() {
        return authMonthlySpendLimits;
    }

    public int getAuthReadCapability() {
        return authReadCapabilityBitmap;
    }

    public int getAuthWriteCapability() {
        return authWriteCapabilityBitmap;
    }

    public String getAutoPayScheduledDate() {
        return autoPayScheduledDate;
    }
    
    public List<HashMap<String, Object>> getCardAttributes() {
		return cardAttributes;
	}

    public String getCardBinId() {
        return cardBinId;
    }

    public String getCardBinToken() {
        return cardBinToken;
    }

    public String getCardGroupId() {
        return cardGroupId;
    }

    public String getCardInstrumentTypeCode() {
        return cardInstrumentTypeCode;
    }

    public CardItemModel getCardItemModel() {
        return cardItemModel;
    }

    public String getCardStateCommonCode() {
        return cardStateCommonCode;
    }

    /**
     * Returns cardNumber, as written by setCardNumber, not crdNoTkn, which has its own getter
     * getCrdNoTkn.
     */
    public String getCrdNo() {
        return cardNumber;
    }

    public String getCrdNoTkn() {
        return crdNoTkn;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public DigitalCardInfo getDigitalCardInfo() {
        return digitalCardInfo;
    }

   public List<DynamicLinkPage> getDynamicLinks() {
        return dynamicLinks;
    }

    /**
     * Returns homeCountryId as stored by setHomeCountryId, and null until then.
     */
    public String getHomeCountry() {
        return homeCountryId;
    }
    
    public List<OndotTransaction> getLatestTransactionList() {
		return latestTransactionList;
	}

    /**
     * Returns the list stored by setLinkedAccount, by reference, and null until set.
     */
    public List<OndotAccount> getLinkedAccount() {
        return linkedAccounts;
    }

    public boolean getManaged() {
        return managed;
    }

    public String getMinDuePayment() {
        return minDuePayment;
    }

    public double getMonthlyDeposit() {
        return monthlyDeposit;
    }

    public double getMonthlyRecurring() {
        return monthlyRecurring;
    }

    public double getMonthlySpend() {
        return monthlySpend;
    }

    public String getOneTimePaymentScheduledDate() {
        return oneTimePaymentScheduledDate;
    }

    /**
     * Returns -1 if setOperationalStatus has never been called.
     */
    public int getOperationalStatus() {
        return operationalStatus;
    }

    public List<PayPalAccount> getPayPalAccountList() {
        return payPalAccountList;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public String getPno() {
        return pno;
    }

    public int getPrimary() {
        return primary;
    }

    /**
     * May return null if setCardSharedUser has not yet been called.
     */
    public List<OnDotSharedCardUser> getSharedCardUserList() {
        return listSharedUsers;
    }

    /**
     * Returns alertCount, the value last given to setSharedUsersCount, not the size of
     * getSharedCardUserList. For example, after two setCardSharedUser calls and no
     * setSharedUsersCount call, it still returns 0.
     */
    public int getSharedUsersCount() {
        return alertCount;
    }

    public String getSupportedFeature() {
		return supportedFeature;
	}

    public double getWeeklySpend() {
        return weeklySpend;
    }

    public String getatmWithdrawalLimit() {
		return atmWithdrawalLimit;
	}

    public String getcardExp() {
        return cardExp;
    }

    public String getcardHolderName() {
		return cardHolderName;
	}

    public String getcardId() {
		return cardId;
	}

    public long getcardIssueDate() {
        return cardIssueDate;
    }

    public String getcardNetworkType() {
		return cardNetworkType;
	}

    public String getcardState() {
		return cardState;
	}

    public String getcardType() {
		return cardType;
	}

    public String getcardUserName() {
        return cardUserName;
    }

    public String getcurrentBalance() {
		return currentBalance;
	}

    public String getflexAttributes() {
		return flexAttributes;
	}

    public boolean getisAlertEnabled() {
        return isAlertEnabled;
    }

    public boolean getisAuthEnabled() {
        return isAuthEnabled;
    }

    public boolean getisCardEnabled() {
		return isCardEnabled;
	}

    /**
     * Unlike getisCardEnabled, which returns a boolean, this returns the isCardOn text as stored
     * by setIsCardOn. The two are independent, and init() resets only isCardEnabled.
     */
    public String getisCardOn() {
        return isCardOn;
    }

    public String getissuerName() {
		return issuerName;
	}

    public long getlastUpdateTime() {
        return lastUpdateTime;
    }

    public String getprimaryAccountNumber() {
		return primaryAccountNumber;
	}

    public String getprimaryAccountType() {
		return primaryAccountType;
	}

    public String getsupportedNetwork() {
		return supportedNetwork;
	}

    /**
     * Resets a fixed set of fields in order, then turns administrativeState on. Fields not touched
     * below keep their current values, so calling it on a filled card leaves cardId, cardNumber,
     * the double amounts, the bitmaps and the lists unchanged.
     */
    public void init() {
		// Integer.parseInt("0") returns 0, so each of the first six tests is false and only the
		// else branch runs. Those branches clear the token, expiry and user name to "" and set the
		// card, alert and auth enable flags to false.
		if (Integer.parseInt("0") != 0) {
		}
		else {
			setCrdNoTkn("");
		}
		if (Integer.parseInt("0") != 0) {
		}
		else {
			setCardExp("");
		}
		if (Integer.parseInt("0") != 0) {
		} else {
			setcardUserName("");
		}
		if (Integer.parseInt("0") != 0) {
		} else {
			setCardEnabled(false);
		}
		if (Integer.parseInt("0") != 0) {
		} else {
			setAlertEnabled(false);
		}
		if (Integer.parseInt("0") != 0) {
		} else {
			setAuthEnabled(false);
		}
		// From here the tests compare against 0 with ==, so they are true and each setter below
		// always runs. Network type, flex attributes, issuer, holder name and the primary account
		// fields become empty strings.
		if (Integer.parseInt("0") == 0) {
			setCardNetworkType("");
		}
		if (Integer.parseInt("0") == 0) {
			setFlexAttributes("");
		}
		if (Integer.parseInt("0") == 0) {
			setIssuerName("");
		}
		if (Integer.parseInt("0") == 0) {
			setCardHolderName("");
		}
		if (Integer.parseInt("0") == 0) {
			setPrimaryAccountNumber("");
		}
		if (Integer.parseInt("0") == 0) {
			setPrimaryAccountType("");
		}
		if (Integer.parseInt("0") == 0) {
			// -9223372036854775808L is Long.MIN_VALUE, the smallest long, so after init() the
			// issue date compares below any other long value.
			setCardIssueDate(-9223372036854775808L);
		}
		if (Integer.parseInt("0") == 0) {
			setAtmWithdrawalLimit("");
		}
		if (Integer.parseInt("0") == 0) {
			setSupportedNetwork("");
		}
		if (Integer.parseInt("0") == 0) {
			setCurrentBalance("");
		}
		if (Integer.parseInt("0") == 0) {
			// The same Long.MIN_VALUE is written to lastUpdateTime, so both times read identically
			// after init().
			setLastUpdateTime(-9223372036854775808L);
		}
		// Runs last and unconditionally, so init() leaves administrativeState true whatever it was
		// before.
		setAdministrativeState(true);
	}

	/**
	 * @return the isAddCardView
	 */
	public boolean isAddCardView() {
		// Backed by the flag that setEmptyCard writes.
		return isAddCardView;
	}

	/**
	 * @return the autoPayOn
	 */
	public boolean isAutoPayOn() {
		return autoPayOn;
	}

    public boolean isEligibleSamsung() {
		return isEligibleSamsung;
	}

    public boolean isEligibleWallet() {
		return isEligibleWallet;
	}

    public boolean isFliped() {
		return isFliped;
	}

    public boolean isMessageAvailable() {
		return messageAvailable;
	}

    /**
     * Returns the flag from setPayPalEligible. The catch branch returns false instead of
     * rethrowing.
     */
    public boolean isPayPalEligible() {
		try {
			return isPayPalEligible;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
			return false;
		}
	}

    public boolean isPaymentPayOffEnabled() {
        return isPaymentPayOffEnabled;
    }

    public boolean isReportedLostStolen() {
		return isReportedLostStolen;
	}

    /**
     * Like the setters below, wraps a single assignment in a try that catches
     * OndotCard$ArrayOutOfBoundsException and ignores it.
     */
    public void setAdministrativeState(boolean administrativeState) {
		try {
			this.administrativeState = administrativeState;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAlertEnableBitmap(int alertEnabledBitmap) {
		try {
			this.alertEnabledBitmap = alertEnabledBitmap;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAlertEnabled(boolean isAlertEnabled) {
		try {
			this.isAlertEnabled = isAlertEnabled;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAlertMonthlySpend(double alertmonthlySpend) {
		try {
			this.alertmonthlySpend = alertmonthlySpend;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAlertReadCapability(int alertReadCapabilityBitmap) {
		try {
			this.alertReadCapabilityBitmap = alertReadCapabilityBitmap;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAlertWeeklySpend(double alertweeklySpend) {
		try {
			this.alertweeklySpend = alertweeklySpend;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAtmWithdrawalLimit(String atmWithdrawalLimit) {
		try {
			this.atmWithdrawalLimit = atmWithdrawalLimit;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * Despite the singular name, this replaces the whole attributes map read by getAttributes. The
     * map is held by reference.
     */
    public void setAttribute(Map<String, DynamicAttribute> attributes) {
		try {
			this.attributes = attributes;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAuthEnableBitmap(int authEnabledBitmap) {
		try {
			this.authEnabledBitmap = authEnabledBitmap;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAuthEnabled(boolean isAuthEnabled) {
		try {
			this.isAuthEnabled = isAuthEnabled;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAuthMonthlySpendLimits(double authMonthlySpendLimits) {
		try {
			this.authMonthlySpendLimits = authMonthlySpendLimits;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAuthReadCapability(int authReadCapabilityBitmap) {
		try {
			this.authReadCapabilityBitmap = authReadCapabilityBitmap;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAuthWriteCapability(int authWriteCapabilityBitmap) {
		try {
			this.authWriteCapabilityBitmap = authWriteCapabilityBitmap;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAutoPayOn(boolean autoPayOn) {
		try {
			this.autoPayOn = autoPayOn;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setAutoPayScheduledDate(String autoPayScheduledDate) {
		try {
			this.autoPayScheduledDate = autoPayScheduledDate;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCanAddPushProvisioning(boolean canAddPushProvisioning) {
		try {
			this.canAddPushProvisioning = canAddPushProvisioning;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}
    
	public void setCardAttributes(List<HashMap<String, Object>> cardAttributes) {
		try {
			this.cardAttributes = cardAttributes;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardBinId(String cardBinId) {
		try {
			this.cardBinId = cardBinId;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardBinToken(String cardBinToken) {
		try {
			this.cardBinToken = cardBinToken;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * init() calls this with false.
     */
    public void setCardEnabled(boolean isCardEnabled) {
		try {
			this.isCardEnabled = isCardEnabled;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardExp(String cardExp) {
		try {
			this.cardExp = cardExp;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardGroupId(String cardGroupId) {
		try {
			this.cardGroupId = cardGroupId;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardHolderName(String cardHolderName) {
		try {
			this.cardHolderName = cardHolderName;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardInstrumentTypeCode(String cardInstrumentTypeCode) {
		try {
			this.cardInstrumentTypeCode = cardInstrumentTypeCode;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * Accepts any long, including the Long.MIN_VALUE that init() passes.
     */
    public void setCardIssueDate(long cardIssueDate) {
		try {
			this.cardIssueDate = cardIssueDate;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardItemModel(CardItemModel cardItemModel) {
		try {
			this.cardItemModel = cardItemModel;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardNetworkType(String cardNetworkType) {
		try {
			this.cardNetworkType = cardNetworkType;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * Stores the value that getCrdNo returns.
     */
    public void setCardNumber(String cardNumber) {
		try {
			this.cardNumber = cardNumber;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}


    /**
     * Appends one user, creating an ArrayList on first use. Nulls and duplicates are added as
     * given. alertCount is not changed, so getSharedUsersCount does not follow the list size.
     */
    public void setCardSharedUser(OnDotSharedCardUser candidate) {
		if (listSharedUsers == null) {
			listSharedUsers = new ArrayList<>();
		}
		listSharedUsers.add(candidate);
	}

    public void setCardState(String cardState) {
		try {
			this.cardState = cardState;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCardStateCommonCode(String cardStateCommonCode) {
		try {
			this.cardStateCommonCode = cardStateCommonCode;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCrdNoTkn(String crdNoTkn) {
		try {
			this.crdNoTkn = crdNoTkn;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCurrencySymbol(String currencySymbol) {
		try {
			this.currencySymbol = currencySymbol;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setCurrentBalance(String currentBalance) {
		try {
			this.currentBalance = currentBalance;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setDigitalCardInfo(DigitalCardInfo digitalCardInfo) {
		try {
			this.digitalCardInfo = digitalCardInfo;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setDynamicLinks(List<DynamicLinkPage> dynamicLinks) {
		try {
			this.dynamicLinks = dynamicLinks;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * The condition is always true, so isEligibleWallet takes wallet, then the wallet parameter is
     * overwritten with samsung before isEligibleSamsung is set. For example, (true, false, p)
     * gives wallet true, Samsung false and pno p. The order matters: assigning the Samsung flag
     * before the reassignment would copy wallet into both flags.
     */
    public void setEligibleWithPno(boolean wallet, boolean samsung, String pno) {
		if (Integer.parseInt("0") == 0) {
			isEligibleWallet = wallet;
			wallet = samsung;
		}
		isEligibleSamsung = wallet;
		this.pno = pno;
	}

    /**
     * Writes isAddCardView, which is read back through isAddCardView().
     */
    public void setEmptyCard(boolean isAddCard) {
		try {
			isAddCardView = isAddCard;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setFlexAttributes(String flexAttributes) {
		try {
			this.flexAttributes = flexAttributes;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setHomeCountryId(String homeCountryId) {
		try {
			this.homeCountryId = homeCountryId;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * Stores the text that getisCardOn returns; it does not touch isCardEnabled.
     */
    public void setIsCardOn(String isCardOn) {
		try {
			this.isCardOn = isCardOn;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setIssuerName(String issuerName) {
		try {
			this.issuerName = issuerName;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setLastUpdateTime(long lastUpdateTime) {
		try {
			this.lastUpdateTime = lastUpdateTime;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}
    
    public void setLatestTransactions(List<OndotTransaction> latestTransactionList) {
		try {
			this.latestTransactionList = latestTransactionList;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}
    
    public void setLinkedAccount(List<OndotAccount> linkedAccounts) {
		try {
			this.linkedAccounts = linkedAccounts;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setManaged(boolean managed) {
		try {
			this.managed = managed;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}
    
    public void setMessageAvailable(boolean messageAvailable) {
		try {
			this.messageAvailable = messageAvailable;
		} catch (OndotCard$ArrayOutOfBoundsException e) {

		}
	}

    public void setMinDuePayment(String minDuePayment) {
		try {
			this.minDuePayment = minDuePayment;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setMonthlyDeposit(double monthlyDeposit) {
		try {
			this.monthlyDeposit = monthlyDeposit;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setMonthlyRecurring(double monthlyRecurring) {
		try {
			this.monthlyRecurring = monthlyRecurring;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setMonthlySpend(double monthlySpend) {
		try {
			this.monthlySpend = monthlySpend;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setOneTimePaymentScheduledDate(String oneTimePaymentScheduledDate) {
		try {
			this.oneTimePaymentScheduledDate = oneTimePaymentScheduledDate;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * No range check: any int, including -1, replaces the current status.
     */
    public void setOperationalStatus(int operationalStatus) {
		try {
			this.operationalStatus = operationalStatus;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setPayPalAccountList(List<PayPalAccount> payPalAccountList) {
		try {
			this.payPalAccountList = payPalAccountList;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setPayPalEligible(boolean payPalEligible) {
		try {
			isPayPalEligible = payPalEligible;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setPaymentDueDate(String paymentDueDate) {
		try {
			this.paymentDueDate = paymentDueDate;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setPaymentPayOffEnabled(boolean paymentPayOffEnabled) {
		try {
			isPaymentPayOffEnabled = paymentPayOffEnabled;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * Overwrites pno alone. setEligibleWithPno also writes pno, and whichever runs later wins.
     */
    public void setPno(String pno) {
		try {
			this.pno = pno;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setPrimary(int primary) {
		try {
			this.primary = primary;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setPrimaryAccountNumber(String primaryAccountNumber) {
		try {
			this.primaryAccountNumber = primaryAccountNumber;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setPrimaryAccountType(String primaryAccountType) {
		try {
			this.primaryAccountType = primaryAccountType;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setReportedLostStolen(boolean reportedLostStolen) {
		try {
			isReportedLostStolen = reportedLostStolen;
	    } catch (OndotCard$ArrayOutOfBoundsException e) {
	}
}

    /**
     * Writes alertCount, the field behind getSharedUsersCount. It neither resizes nor checks
     * listSharedUsers.
     */
    public void setSharedUsersCount(int alertCount) {
		try {
			this.alertCount = alertCount;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setSupportedFeature(String supportedFeature) {
		try {
			this.supportedFeature = supportedFeature;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setSupportedNetwork(String supportedNetwork) {
		try {
			this.supportedNetwork = supportedNetwork;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setWeeklySpend(double weeklySpend) {
		try {
			this.weeklySpend = weeklySpend;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setcardId(String cardId) {
		try {
			this.cardId = cardId;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    public void setcardType(String cardType) {
		try {
			this.cardType = cardType;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * Also used by init() to clear the user name to "".
     */
    public void setcardUserName(String cardUserName) {
		try {
			this.cardUserName = cardUserName;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}

    /**
     * Sets only the wallet flag, whereas setEligibleWithPno sets it together with the Samsung flag
     * and pno.
     */
    public void setisEligibleWallet(boolean isEligibleWallet) {
		try {
			this.isEligibleWallet = isEligibleWallet;
		} catch (OndotCard$ArrayOutOfBoundsException e) {
		}
	}
}
