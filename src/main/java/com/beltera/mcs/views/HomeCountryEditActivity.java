/*
 * Lists the configured home countries by name, and returns the tapped country's code to the caller
 * as an OK result. The names are built in the same order as countries, so a list position indexes
 * the country directly.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beltera.mcs.CountryItem;
import com.beltera.mcs.HomeCountryHelper;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the home country of a card holder from the configured countries; the picked
 * country's code goes back to the screen that opened it.
 */
public class HomeCountryEditActivity extends BaseActivity {

    private final List<CountryItem> countries = new ArrayList<>();

    @Override
    public void initViews() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_home_country_edit, null);
        setContentLayout(contentView);
        setupToolbar(true, true, false, getString(R.string.app_travelplan_country));
        // The decoded argument and -1 are passed to the helper unchanged, and the countries are
        // returned in the order it gives them.
        countries.addAll(HomeCountryHelper.getHomeCountries(this, StringDecoder2.decodeString(3, ""), -1));
        List<String> names = new ArrayList<>();
        for (CountryItem country : countries) {
            names.add(country.getName());
        }
        ListView countryList = contentView.findViewById(R.id.country_list);
        countryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        countryList.setOnItemClickListener((parent, view, position, id) -> onCountryPicked(countries.get(position)));
    }

    void onCountryPicked(CountryItem country) {
        Intent result = new Intent();
        // The code goes under a decoded key from entry 189, and finish closes the screen right
        // after the result is set.
        result.putExtra(StringDecoder.decodeString("", 189), country.getCode());
        setResult(RESULT_OK, result);
        finish();
    }
}
