package com.beltera.mcs.dynamicworkflow.views.models;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The card a workflow is about, as its summary row shows it: the card's user name, its type with
 * the last digits of its number (two wordings) and its currency symbol.
 */
public class CardSummaryModel implements Serializable {

    private String username;
    private String crdTypeWithNo;
    private String crdTypeWithNo1;
    private String currencySymbol;

    public String getUsername() {
        return username;
    }

    public void setUsrName(String username) {
        this.username = username;
    }

    public String getCrdTypeWithNo() {
        return crdTypeWithNo;
    }

    public void setCardTypeWithNumber(String crdTypeWithNo) {
        this.crdTypeWithNo = crdTypeWithNo;
    }

    public String getCrdTypeWithNo1() {
        return crdTypeWithNo1;
    }

    public void setCardTypeWithNumber1(String crdTypeWithNo1) {
        this.crdTypeWithNo1 = crdTypeWithNo1;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /** True when the summary knows the card (its type and number). */
    public boolean validateCardInfo() {
        return !TextUtils.isEmpty(crdTypeWithNo) && !TextUtils.isEmpty(crdTypeWithNo1);
    }
}
