/*
 * Serializable holder for a card-free cash status, built by create from a loosely typed Map. It
 * reads an enrollment flag, an access code, an amount, a maximum amount and a maximum life span.
 * Each field is set only when create finds its key; fields without a key keep the Java defaults
 * null, 0.0, false and 0.
 */
package com.beltera.mcs.model.cfc;

import com.beltera.mcs.StringDecoder2;

import java.io.Serializable;
import java.util.Map;

public class CardFreeCashStatus implements Serializable {
    public static final String KEY_AMOUNT = "";
    public static final String KEY_ACCESS_CODE = "";
    public static final String KEY_MAX_AMOUNT = "";
    public static final String KEY_MAX_LIFE_SPAN = "";
    public static final String KEY_IS_USER_ENROLLED = "";

    private String accessCode;
    private double amount;
    private boolean isUserEnrolled;
    private double maxAmount;
    private int maxLifeSpan;

    /**
     * Returns null for a null map rather than an empty status.
     */
    public static CardFreeCashStatus create(Map<String, Object> object) {
        if (object == null) {
            return null;
        }

        CardFreeCashStatus taskStatus = new CardFreeCashStatus();
        if (object.containsKey(StringDecoder2.decodeString(-109, "")))
        {
            // The value is cast and then unboxed into setUserEnrolled(boolean), so a present key
            // mapped to null throws NullPointerException and a non-Boolean value throws
            // ClassCastException.
            taskStatus.setUserEnrolled((Boolean) object.get(StringDecoder2.decodeString(6, "")));
        }
        if (object.containsKey(StringDecoder2.decodeString(2331, "")))
        {
            taskStatus.setAccessCode((String) object.get(StringDecoder2.decodeString(4, "")));
        }
        if (object.containsKey(StringDecoder2.decodeString(158, "")))
        {
            // The cast needs a Double: a whole number stored as an Integer, for example 50 rather
            // than 50.0, throws ClassCastException instead of being converted.
            taskStatus.setAmount((Double) object.get(StringDecoder2.decodeString(105, "")));
        }
        if (object.containsKey(StringDecoder2.decodeString(5, "")))
        {
            taskStatus.setMaxAmount((Double) object.get(StringDecoder2.decodeString(119, "")));
        }
        if (object.containsKey(StringDecoder2.decodeString(-7, "")))
        {
            // This cast likewise needs an Integer; a Long or Double value for the life span fails
            // it.
            taskStatus.setMaxLifeSpan((Integer) object.get(StringDecoder2.decodeString(161, "")));
        }
        return taskStatus;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public double getAmount() {
        return amount;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public int getMaxLifeSpan() {
        return maxLifeSpan;
    }

    public boolean isUserEnrolled() {
        return isUserEnrolled;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxLifeSpan(int maxLifeSpan) {
        this.maxLifeSpan = maxLifeSpan;
    }

    public void setUserEnrolled(boolean userEnrolled) {
        isUserEnrolled = userEnrolled;
    }

}
