package com.beltera.mcs.dcs.cardissuance.views.model;

/**
 * A date of birth split into day, month and year.
 */
public class DateOfBirth {
    private String day;
    private String month;
    private String year;

    public DateOfBirth(String day, String month, String year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
