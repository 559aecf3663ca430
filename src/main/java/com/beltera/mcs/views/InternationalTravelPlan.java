package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.beltera.mcs.ActionHandler2;
import com.beltera.mcs.CountryItem;
import com.beltera.mcs.DestinationPickerAdapter;
import com.beltera.mcs.HomeCountryHelper;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a travel plan to a country, or edits the country of one: the user picks a destination
 * among the configured countries that have no plan yet, and the plan is sent for the card.
 * A saved plan closes the screen with result 100, which makes the travel plan list reload.
 */
public class InternationalTravelPlan extends BaseActivity implements View.OnClickListener {

    private final List<CountryItem> destinations = new ArrayList<>();
    private AutoCompleteTextView destinationInput;
    private ActionHandler2 requestHandler;

    @Override
    public void initViews() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_international_travel_plan, null);
        setContentLayout(contentView);
        setupToolbar(true, true, false, getString(R.string.app_travelplan_country));
        List<String> planned = getIntent().getStringArrayListExtra(StringDecoder.decodeString("", 3));
        List<String> names = new ArrayList<>();
        for (CountryItem country : HomeCountryHelper.getHomeCountries(this, StringDecoder2.decodeString(3, ""), -1)) {
            if (planned == null || !planned.contains(country.getName())) {
                destinations.add(country);
                names.add(country.getName());
            }
        }
        destinationInput = contentView.findViewById(R.id.destination_input);
        destinationInput.setAdapter(new DestinationPickerAdapter(this, names));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == actionButton) {
            CountryItem destination = findDestination(destinationInput.getText().toString());
            if (destination != null) {
                sendTravelPlan(destination);
            }
        }
    }

    CountryItem findDestination(String name) {
        for (CountryItem country : destinations) {
            if (country.getName().equalsIgnoreCase(name.trim())) {
                return country;
            }
        }
        return null;
    }

    /** Sends the plan for the card: the card id and the destination's country id, with the id of an edited plan. */
    private void sendTravelPlan(CountryItem destination) {
        if (requestHandler == null) {
            requestHandler = new ActionHandler2(this, this);
        }
        Map<String, Object> param = new HashMap<>();
        param.put(StringDecoder2.decodeString(855, ""), new BigInteger(getIntent().getStringExtra(StringDecoder2.decodeString(855, ""))));
        param.put(StringDecoder2.decodeString(1881, ""), destination.getCode());
        String planId = getIntent().getStringExtra(StringDecoder.decodeString("", 1247));
        if (planId != null) {
            param.put(StringDecoder2.decodeString(4, ""), planId);
        }
        requestHandler.sendRequest(StringDecoder2.decodeString(1827, ""), param);
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data == null || handleStatus(getResponseStatus(data))) {
            return;
        }
        if (getMessageCode(getDataObject(data)) == 0) {
            setResult(100);
            finish();
        } else {
            showMessage(getMessageText(getDataObject(data), null), false);
        }
    }
}
