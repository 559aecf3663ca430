package com.beltera.mcs.multilingual;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.LanguageListAdapter;
import com.beltera.mcs.LanguageManager;
import com.beltera.mcs.R;
import com.beltera.mcs.TextListener;
import com.beltera.mcs.views.BaseActivity;

/**
 * The app-language screen: lists the languages the server offers (LanguageManager) and
 * switches to the one the user checks. LanguageManager calls onLanguagesFetched when the
 * list has been synced.
 */
public class LanguagePreferenceActivity extends BaseActivity implements TextListener {

    private RecyclerView languageList;

    @Override
    public void initViews() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_language_preference, null);
        setContentLayout(contentView);
        languageList = contentView.findViewById(R.id.language_list);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        onLanguagesFetched();
        LanguageManager.getInstance().syncLanguages(this, false);
    }

    /** The languages are (re)loaded: the list shows them with the current one checked. */
    public void onLanguagesFetched() {
        LanguageManager manager = LanguageManager.getInstance();
        languageList.setAdapter(new LanguageListAdapter(manager.getLanguages(this), this, manager.indexOfCurrentLanguage(this)));
    }

    @Override
    public void onTextReceived(String language) {
        if (LanguageManager.getInstance().setLanguage(this, language)) {
            recreate();
        }
    }
}
