/*
 * Holds one account's details as a mutable bean: identifiers, balances, limits, payment dates,
 * threshold and alert flags, card images, linked cards and two maps of dynamic attributes. Most
 * values are kept as strings, so callers do any parsing or formatting themselves. Each setter
 * stores its argument as given and each getter returns the stored field, with no checks or
 * conversion. Calling init() blanks most string fields and the update time. Identifiers, number,
 * type, state, group, maps, linked cards, booleans and alert count keep whatever values they
 * already had.
 */
package com.beltera.mcs.model;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class OndotAccount {
	
	/**
	 * Package-private and replaced wholesale by setAttribute. getAttributes hands back the same
	 * map reference, so a caller's changes to it are seen here too.
	 */
	Map<String, DynamicAttribute> attributes;
	/**
	 * Written by setThresholdAttribute and read by getThresholdAttributes. The reference is shared
	 * the same way as attributes.
	 */
	Map<String, DynamicAttribute> thresholdattributes;
	private String frontImg;
	private String backImg;
	
	private String actNumber;
	private String actHolderName;
	private String actType;
	private String actState;
	private String flexAttributes;
	private String currencySymbol;
	private String actBalance;
	private String actThresholdState;
	private String actThresholdValue;
	private String isActOn;
	private String primary;
	private String shared;
	private String accountReferenceId;
	private String actName;
	private String principal;
	private String atmWithdrawalLimit;
	private String creditLimit;
	private String currentBalance;
	private String creditAvailable;
	private String isAuthEnabled;
	private String alertAlways;
	private String issuerName;
	/**
	 * Kept as a primitive long. init stores Long.MIN_VALUE instead of 0, so a reset value can be
	 * told apart from a zero timestamp.
	 */
	private long lastUpdateTime;
	private String nextStatementDate;
	private String minimumPaymentDueAmount;
	private String nextPaymentDueAmount;
	private String nextPaymentDueDate;
	private String actGroupId;
	private boolean managed;
	private int alertCount;
	private String  fundsTransferCapable;
	/**
	 * Filled by setLinkedCard and returned by getLinkedCard. The list reference passed in is
	 * stored directly.
	 */
	private List<OndotCard> ondotCard;
	/**
	 * Starts false and is package-private. It is read through isAccountThreholdStatusEditable and
	 * written through setAccountThresholdStatusEditable.
	 */
	boolean isAccountThresholdStatusEditable = false;
	private boolean isAlertEnabled;
	private boolean isActEnabled;
	/**
	 * Has no set/get pair. The one-argument isCommonCard(boolean) writes it, and the no-argument
	 * isCommonCard() reads it.
	 */
	private boolean isCommonCardForFundTransfer;

	/**
	 * Goes through the setters rather than writing fields directly. Call it before populating the
	 * object: any covered field set earlier is overwritten with "".
	 */
	public void init(){
		  setactName("");	
		  setIssuerName("");	
		  setisActOn("");	
		  setisAuthEnabled("");
		  setFrontImg("");
		  setBackImg("");
		  setFlexAttributes("");
		  setShared("");
		  setactHolderName("");
		  setAccountBalance("");
		  setCurrentBalance("");
		  setCurrencySymbol("");
		  // isAccountPrimary is the setter for primary, so this blanks primary.
		  isAccountPrimary("");
		  setCreditAvailable("");
		  setAtmWithdrawalLimit("");
		  setPrincipal("");
		  setNextPaymentDueAmount("");
		  setMinimumPaymentDueAmount("");
		  setNextPaymentDueDate("");
		  setNextStatementDate("");
		  setAlertAlways("");
		  setCreditLimit("");
		  // Long.MIN_VALUE is boxed to match setLastUpdateTime's Long parameter and unboxed again
		  // inside it.
		  setLastUpdateTime(Long.MIN_VALUE);
		  setActThresholdState("");
		  setActThresholdValue("");
		  setFundsTransferCapable("");
	}
	
	/**
	 * Despite the is-prefix, this is a setter: it stores the string in primary, which getprimary
	 * returns.
	 */
	public void isAccountPrimary(String string) {
		this.primary = string;
	}

	public boolean isAccountThreholdStatusEditable() {
		return this.isAccountThresholdStatusEditable;
	}

	/**
	 * Writes actBalance, which is read back through getactBalance rather than a matching
	 * getAccountBalance.
	 */
	public void setAccountBalance(String string) {
		this.actBalance = string;
	}

	public void setAccountReferenceId(String string) {
		this.accountReferenceId = string;
	}
	public void setAccountThresholdStatusEditable(boolean isAccountThresholdStatusEditable) {
		this.isAccountThresholdStatusEditable = isAccountThresholdStatusEditable;
	}

	public void setActGroupId(String actGroupId) {
		this.actGroupId = actGroupId;

	}

	public void setActThresholdState(String string) {
		
		this.actThresholdState = string;

	}
	public void setActThresholdValue(String string) {
		this.actThresholdValue = string;
	}
	public void setAlertAlways(String alertAlways) {
		this.alertAlways = alertAlways;

	}

	public void setAlertCount(int count) {
		alertCount = count;

	}

	public void setAlertEnabled(boolean isAlertEnabled) {
		this.isAlertEnabled = isAlertEnabled;

	}

	public void setAtmWithdrawalLimit(String string) {
		
		this.atmWithdrawalLimit = string;

	}

	public void setAttribute(Map<String, DynamicAttribute> attribute) {
		this.attributes = attribute;
	}

	public void setBackImg(String backImg) {
		this.backImg = backImg;

	}

	public void setCreditAvailable(String string) {
		this.creditAvailable = string;

	}

	public void setCreditLimit(String string) {
		this.creditLimit = string;

	}

	public void setCurrencySymbol(String string){
		this.currencySymbol = string;

	}

	public void setCurrentBalance(String string) {
		this.currentBalance = string;
		
	}

	public void setFlexAttributes(String flexAttributes) {
		this.flexAttributes = flexAttributes;
		
	}

	public void setFrontImg(String frontImg) {
		this.frontImg = frontImg;
		
	}

	public void setFundsTransferCapable(String string) {
		this.fundsTransferCapable = string;
		
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
		
	}

	/**
	 * Takes a boxed Long and unboxes it into the primitive field. A null argument therefore throws
	 * NullPointerException.
	 */
	public void setLastUpdateTime(Long long1) {
		
		lastUpdateTime = long1;

	}

	/**
	 * Stores the given list itself in ondotCard. Later changes the caller makes to that list show
	 * through getLinkedCard.
	 */
	public void setLinkedCard(List<OndotCard> linkedCard) {

		 ondotCard = linkedCard;

	}

	public void setManaged(boolean isManaged) {
		
		managed = isManaged;

	}

	public void setMinimumPaymentDueAmount(String string) {
		this.minimumPaymentDueAmount = string;
		
	}

	public void setNextPaymentDueAmount(String string) {
		this.nextPaymentDueAmount = string;
		
	}

	public void setNextPaymentDueDate(String string) {
		this.nextPaymentDueDate = string;
		
	}

	public void setNextStatementDate(String string) {
		this.nextStatementDate = string;
		
	}

	public void setPrincipal(String string) {
		principal = string;
		
	}

	public void setShared(String shared) {
		this.shared = shared;
		
	}
	public void setThresholdAttribute(
			Map<String, DynamicAttribute> thresholdAttribute) {
		thresholdattributes = thresholdAttribute;
	}
	public void setactHolderName(String actHolderName) {
		this.actHolderName = actHolderName;
		
	}

	public void setactName(String actName) {
		
		 this.actName = actName;

	}
	public void setactNumber(String actNumber) {
		
		this.actNumber = actNumber;
		
	}
	public void setactState(String actState) {
		
		this.actState = actState;

	}
	public void setactType(String type) {
		
		this.actType = type;

	}
	public void setisActEnabled(boolean isActEnabled) {
		this.isActEnabled = isActEnabled;
	}

    /**
     * Setter overload for isCommonCardForFundTransfer. The no-argument isCommonCard() further down
     * reads the value back.
     */
    public void isCommonCard(boolean isCommonCard)
    {
		try {
			this.isCommonCardForFundTransfer = isCommonCard;
		} catch (Exception e) {

		}
    }

    public boolean isCommonCard()
    {
        return isCommonCardForFundTransfer;
    }
	public void setisActOn(String isActOn) {
		
		this.isActOn = isActOn;

	}
	public void setisAuthEnabled(String isAuthEnabled) {

		this.isAuthEnabled = isAuthEnabled;


	}

	public String getAccountReferenceId() {
		return accountReferenceId;
	}

	public String getActGroupId() {
		return actGroupId;
	}

	public int getAlertCount() {
		return alertCount;
	}

	public Map<String, DynamicAttribute> getAttributes() {
		return attributes;
	}

	public List<OndotCard> getLinkedCard() {
		return ondotCard;
	}

	/**
	 * Uses a get prefix for the boolean managed rather than is.
	 */
	public boolean getManaged() {
		return managed;
	}

	public Map<String, DynamicAttribute> getThresholdAttributes() {
		return thresholdattributes;
	}

	public String getactBalance() {
		return actBalance;
	}

	public String getactHolderName() {
		
		return actHolderName;
	}

	public String getactName() {
		
		return actName;

	}

	public String getactNumber() {
		return actNumber;
	}

	public String getactState() {
		return actState;
	}

	public String getactThresholdState() {
		
		return actThresholdState;

	}

	public String getactThresholdValue() {
		return actThresholdValue;
	}
	public String getactType() {
		
		return actType;

	}
	public String getalertAlways() {

		return alertAlways;
	}

	public String getatmWithdrawalLimit() {

		return atmWithdrawalLimit;

	}

	public String getbackImg() {

		return backImg;

	}

	public String getcreditAvailable() {

		return creditAvailable;

	}

	public String getcreditLimit() {

		return creditLimit;
	}
	public String getcurrencySymbol() {
		return currencySymbol;
	}
	public String getcurrentBalance() {
		return currentBalance;
	}
	public String getflexAttributes() {
		return flexAttributes;
	
	} 

	
	public String getfrontImg() {
		return frontImg;
	}
	public String getfundsTransferCapable() {
		return fundsTransferCapable;
	}
	public boolean getisActEnabled(){
		return isActEnabled;
	}

	public String getisActOn() {
		return isActOn;
	}

	public boolean getisAlertEnabled() {
		 return isAlertEnabled;
	}

	public String getisAuthEnabled(){
		return isAuthEnabled;
	}
	
	public String getissuerName() {
		return issuerName;
	}

	/**
	 * Returns Long.MIN_VALUE after init until setLastUpdateTime stores a real value.
	 */
	public long getlastUpdateTime() {
		return lastUpdateTime;
	}

	public String getminimumPaymentDueAmount() {
		return minimumPaymentDueAmount;
	}

	public String getnextPaymentDueAmount() {
		return nextPaymentDueAmount;
	}

	public String getnextPaymentDueDate() {
		return nextPaymentDueDate;
	}

	public String getnextStatementDate() {
		return nextStatementDate;
	}

	/**
	 * Returns the value written by isAccountPrimary; there is no setPrimary.
	 */
	public String getprimary() {
		return primary;
	}

	public String getprincipal() {
		return principal;
	}

	public String getshared() {
		return shared;
	}
}
