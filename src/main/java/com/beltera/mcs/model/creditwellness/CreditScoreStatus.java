/*
 * Holds the answer to the credit score request as plain fields with getters and setters, and is
 * Serializable so it can be written out whole. No serialVersionUID is declared, so Java derives
 * one from the class shape, and adding or changing fields can make older serialized copies
 * unreadable. The int fields read 0 until set, which cannot be told apart from a real value of 0.
 */
package com.beltera.mcs.model.creditwellness;

import java.io.Serializable;

/**
 * The user's credit score enrollment and score, as the credit score request answers it.
 */
public class CreditScoreStatus implements Serializable {

    private boolean userEnrolled;
    private int score;
    /**
     * A signed int with no range check, so a negative value is stored as given.
     */
    private int statusSinceLastRefreshed;
    private String scoreRate;
    /**
     * Both dates and the terms link are kept as text, with no parsing or validation.
     */
    private String lastRefreshedDate;
    private String nextRefreshDate;
    private String termsNConditionsUrl;

    public boolean isUserEnrolled() {
        return userEnrolled;
    }

    public void setUserEnrolled(boolean userEnrolled) {
        this.userEnrolled = userEnrolled;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /** The change of the score since it was last refreshed. */
    public int getStatusSinceLastRefreshed() {
        return statusSinceLastRefreshed;
    }

    public void setStatusSinceLastRefreshed(int statusSinceLastRefreshed) {
        this.statusSinceLastRefreshed = statusSinceLastRefreshed;
    }

    /** The quality of the score (poor, fair, good, very good, exceptional). */
    public String getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public String getLastRefreshedDate() {
        return lastRefreshedDate;
    }

    public void setLastRefreshedDate(String lastRefreshedDate) {
        this.lastRefreshedDate = lastRefreshedDate;
    }

    public String getNextRefreshDate() {
        return nextRefreshDate;
    }

    public void setNextRefreshDate(String nextRefreshDate) {
        this.nextRefreshDate = nextRefreshDate;
    }

    public String getTermsNConditionsUrl() {
        return termsNConditionsUrl;
    }

    public void setTermsNConditionsUrl(String termsNConditionsUrl) {
        this.termsNConditionsUrl = termsNConditionsUrl;
    }
}
