/*
 * Holds one group header row for a spending list, which is a month group, a region cluster or a
 * merchant group, along with its totals, display flags and the IDs and times of the transactions
 * it groups. Identity depends on the mode. When the month-primary flag is set, equals and hashCode
 * key on monthName. Otherwise, when the location-cluster flag is set, they key on region, and in
 * every other case they key on merchantCode. Because equals compares the argument's hashCode with
 * the key's hashCode, a header also equals a plain String holding the same text.
 */
package com.beltera.mcs.spendinsights.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MySpendTransactionHeader implements Comparable<Object> {
    private String countryCode;
    private String countryName;
    private boolean isEmptyView;
    private String merchantCode;
    private String merchantName;
    private int month;
    private String monthName;
    /**
     * Kept as text, so any count formatting is done by whoever sets it.
     */
    private String numberOfTransaction;
    private String region;
    private String titleHeader;
    private double totalSpend;
    private int year;

    private boolean isExpand;
    private boolean mIsMonthPrimary;
    /**
     * Both lists start empty in every constructor, but the setters store whatever reference they
     * are given, including null or a list the caller still changes.
     */
    private List<String> transactionIds;
    private List<Long> transactionTime;
    private boolean isTitleHeader;
    private boolean isLocationCluster;
    private boolean isOthers;

    /**
     * With every mode flag false, a header built this way keys equals and hashCode on merchantCode
     * until a mode flag is set.
     */
    public MySpendTransactionHeader() {
        this.monthName = null;
        this.isExpand = false;
        this.mIsMonthPrimary = false;
        this.transactionIds = new ArrayList<String>();
        this.transactionTime = new ArrayList<Long>();
        this.isTitleHeader = false;
        this.isLocationCluster = false;
        this.isOthers = false;

    }

    /**
     * This overload sets the title text, while the boolean overload below sets the title flag; a
     * literal null argument picks this one, because a boolean cannot be null.
     */
    public void setTitleHeader(final String titleHeader) {
        this.titleHeader = titleHeader;
    }

    public void setTitleHeader(final boolean isTitleHeader) {
        this.isTitleHeader = isTitleHeader;
    }

    /**
     * Defaults are filled in first and then overwritten by the arguments, so a header built with
     * mIsMonthPrimary true keys on monthName.
     */
    public MySpendTransactionHeader(final boolean mIsMonthPrimary, final String monthName) {
        this.monthName = null;
        this.isExpand = false;
        this.mIsMonthPrimary = false;
        this.transactionIds = new ArrayList<String>();
        this.transactionTime = new ArrayList<Long>();
        this.isTitleHeader = false;
        this.isLocationCluster = false;
        this.isOthers = false;

        this.mIsMonthPrimary = mIsMonthPrimary;
        this.monthName = monthName;
    }

    /**
     * Builds a region-cluster header; when isLocationCluster is true and month-primary stays
     * false, identity keys on region.
     */
    public MySpendTransactionHeader(final String region, final boolean isLocationCluster) {
        this.monthName = null;
        this.isExpand = false;
        this.mIsMonthPrimary = false;
        this.transactionIds = new ArrayList<String>();
        this.transactionTime = new ArrayList<Long>();
        this.isTitleHeader = false;
        this.isLocationCluster = false;
        this.isOthers = false;

        this.region = region;
        this.isLocationCluster = isLocationCluster;
    }

    /**
     * Returns 0 for every argument, so all headers rank as equal and a stable sort such as
     * Collections.sort leaves their order unchanged.
     */
    public int compareTo(@NonNull final Object another) {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        // The checks run in a fixed order, month first, then location, then merchant. For example,
        // a header with both flags set keys on monthName and ignores region.
        if (this.mIsMonthPrimary) {
            if (obj != null && this.monthName != null) {
                return obj.hashCode() == this.monthName.hashCode();
            }
            return false;
        }
        else if (this.isLocationCluster) {
            if (obj != null && this.region != null) {
                return obj.hashCode() == this.region.hashCode();
            }
            return false;
        }
        else {
            if (obj != null && this.merchantCode != null) {
                return obj.hashCode() == this.merchantCode.hashCode();
            }
            return false;
        }
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public boolean getIsMonthPrimary() {
        return this.mIsMonthPrimary;
    }

    public boolean getIsOthers() {
        return this.isOthers;
    }

    public String getMerchantCode() {
        return this.merchantCode;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public int getMonth() {
        return this.month;
    }

    public String getMonthName() {
        return this.monthName;
    }

    public String getNumberOfTransaction() {
        return this.numberOfTransaction;
    }

    /**
     * Replaces a null region with "" and stores it. After this call, a location header's equals
     * matches any object whose hashCode is 0, where before the call it returned false.
     */
    public String getRegion() {
        if (this.region == null) {
            this.region = "";
        }
        return this.region;
    }

    public String getTitleHeader() {
        return this.titleHeader;
    }

    public double getTotalSpend() {
        return this.totalSpend;
    }

    public List<String> getTransactionIds() {
        return this.transactionIds;
    }

    public List<Long> getTransactionTime() {
        return this.transactionTime;
    }

    public int getYear() {
        return this.year;
    }

    @Override
    public int hashCode() {
        // A null key gives 0. Changing a mode flag or key field changes the hash, so make such
        // changes before the header is placed in a HashSet or used as a HashMap key.
        if (this.mIsMonthPrimary) {
            return (this.monthName != null) ? this.monthName.hashCode() : 0;
        }
        else if (this.isLocationCluster) {
            return (this.region != null) ? this.region.hashCode() : 0;
        }
        else {
            return (this.merchantCode != null) ? this.merchantCode.hashCode() : 0;
        }
    }

    public boolean isEmptyView() {
        return this.isEmptyView;
    }

    public boolean isExpand() {
        return this.isExpand;
    }

    public boolean isLocationCluster() {
        return this.isLocationCluster;
    }

    public boolean isTitleHeader() {
        return this.isTitleHeader;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(final String countryName) {
        this.countryName = countryName;
    }

    public void setEmptyView(final boolean isEmptyView) {
        this.isEmptyView = isEmptyView;
    }

    public void setExpand(final boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setIsOthers(final boolean isOthers) {
        this.isOthers = isOthers;
    }

    /**
     * Turning this on after construction switches identity from merchantCode to region, unless
     * month-primary is also set.
     */
    public void setLocationCluster(final boolean isLocationCluster) {
        this.isLocationCluster = isLocationCluster;
    }

    public void setMerchantCode(final String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMonth(final int month) {
        this.month = month;
    }

    public void setMonthName(final String monthName) {
        this.monthName = monthName;
    }

    public void setNumberOfTransaction(final String numberOfTransaction) {
        this.numberOfTransaction = numberOfTransaction;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public void setTotalSpend(final double totalSpend) {
        this.totalSpend = totalSpend;
    }

    public void setTransactionIds(final List<String> transactionIds) {
        this.transactionIds = transactionIds;
    }

    public void setTransactionTime(final List<Long> transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setYear(final int year) {
        this.year = year;
    }
}
