package com.beltera.mcs.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.*;
import com.beltera.mcs.R;
import com.beltera.mcs.multilingual.LanguagePreferenceActivity;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** Settings (J105-J107; J104, the settings screen, opens the screens of J41, J42 and J105 here and in ControlsAlertsScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** J105, offline: the language row's screen lists the languages of the app's resources and applies the one checked. */
    @Test
    public void j105CheckedLanguageIsApplied() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HashMap<String, Object> languages = new LinkedHashMap<>(), resources = new HashMap<>();
        languages.put("en", "English");
        languages.put("fr", "Français");
        resources.put(StringDecoder2.decodeString(3, ""), languages);
        Intent language = ControlsAlertsScreensTest.settingsRow(R.id.settings_language);
        AppSettings.getInstance().setGroups(Collections.singletonMap("group", resources));
        LanguagePreferenceActivity screen = Robolectric.buildActivity(LanguagePreferenceActivity.class, language).setup().get();
        RecyclerView list = screen.findViewById(R.id.language_list);
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1000, 1000);
        RadioButton french = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio_button);
        assertEquals("Français", french.getText().toString());
        // applied to the resources, then stored through the device's key store, which Robolectric lacks
        assertThrows(IllegalStateException.class, () -> french.setChecked(true));
        assertEquals("fr", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** J106, as the set-default dialog triggers it: the stored product version and the fallback flag share one hidden key. */
    @Test
    public void j106RatingPromptStopsOnItsHiddenPreferenceKeys() {
        AppSettingsActivity activity = Robolectric.setupActivity(AppSettingsActivity.class);
        JobRuns.assertStops(ClassCastException.class, "AppRatingPromptManager.restoreFallbackPrompt", "AppRatingPromptManager.getInstance",
                () -> AppRatingPromptManager.getInstance(activity).triggerEvent(AppRatingPromptEvent.DEFAULT_CARD_SET, true));
    }

    /** J107: feature flags are read through the stores' hidden guards. */
    @Test
    public void j107FeatureFlagsStopOnTheHiddenGuardsOfTheirStores() {
        JobRuns.assertStops(NumberFormatException.class, "ObjectSerializer.serialize", "PreferenceListStore.isEnabled",
                () -> LanguageManager.getInstance().isSupported(app));
        JobRuns.assertStops(NumberFormatException.class, "SupportedFeatureStore.loadFeatureConfig", "SupportedFeatureStore.getInstance",
                () -> SupportedFeatureStore.getInstance(app));
    }
}
