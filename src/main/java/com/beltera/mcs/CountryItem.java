package com.beltera.mcs;

/**
 * A country the user can pick as home country: its code, its name in the chosen language and the
 * home country value as configured and without the characters that are cleaned out of it.
 */
public class CountryItem {

    private final String code;
    private final String name;
    private final String homeCountry;
    private final String homeCountryClean;

    public CountryItem(String code, String name, String homeCountry, String homeCountryClean) {
        this.code = code;
        this.name = name;
        this.homeCountry = homeCountry;
        this.homeCountryClean = homeCountryClean;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public String getHomeCountryClean() {
        return homeCountryClean;
    }
}
