/*
 * A screen that shows an educational layout with a continue button inside the base activity's
 * content area and toolbar. Tapping continue writes false to a boolean in shared preferences.
 * onData hides the progress indicator when the status in the data map matches a decoded value, and
 * onPostResume asks the base class to schedule a refresh.
 */
package com.beltera.mcs.views.carousel;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.views.BaseActivity;

import java.util.Map;

public class EducationalActivity extends BaseActivity implements View.OnClickListener {
    protected View vContinueButton;

    @Override
    public void initViews() {
        // Inflate education screen
        LayoutInflater vi = (LayoutInflater)getSystemService(StringDecoder.decodeString("", 3111));
        // The layout is inflated with no parent and then handed to setScreenContent, which places
        // it.
        View inflate = vi.inflate(R.layout.layout_educational, null);
        vContinueButton = inflate.findViewById(R.id.button_educational_continue);
        vContinueButton.setOnClickListener(this);
        setScreenContent(inflate);

        setupToolbar(true, true, false, getString(R.string.app_global_link_your_card_text));
    }

    @Override
    public void onData(Map<String, Object> data) {
        // The empty default keeps equalsIgnoreCase safe when data is null or the key is absent.
        String status = "";
        if (data != null && data.containsKey(StringDecoder.decodeString("", 25))) {
            status = data.get(StringDecoder.decodeString("", 42)).toString();
        }

        if (status.equalsIgnoreCase(StringDecoder.decodeString("", -47))) {
            showProgress(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_educational_continue) {
            // Mode 0 is Context.MODE_PRIVATE, and apply() writes the change in the background
            // without blocking the click.
            SharedPreferences.Editor prefs = getSharedPreferences(StringDecoder.decodeString("", 4), 0).edit();
            prefs.putBoolean(StringDecoder.decodeString("",105), false);
            prefs.apply();
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();

            super.scheduleRefresh(500L);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onPreLayout() { }
}
