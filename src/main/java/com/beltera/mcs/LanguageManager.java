package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.multilingual.LanguageNullPointerException;
import com.beltera.mcs.multilingual.LanguageHelperException;
import com.beltera.mcs.multilingual.LanguagePreferenceActivity;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Singleton that manages the app language.
 */

public class LanguageManager {

  private static LanguageManager instance = null;

  // indicates current language has changed.
  private boolean languageChanged = false;

  private boolean serverChecked = false;

  private boolean ready = false;

  /**
   * Set language changed flag.
   * @param languageChanged
   */
  public void setLanguageChanged(boolean languageChanged) {
    try {
      this.languageChanged = languageChanged;
    } catch (LanguageHelperException e) {
      // no-op
    }
  }

  /**
   * Set ready flag.
   * @param ready
   */
  public void setReady(boolean ready) {
    try {
      this.ready = ready;
    } catch (LanguageHelperException e) {
      // no-op
    }
  }

  /**
   * Set server checked flag.
   * @param serverChecked
   */
  public void setServerChecked(boolean serverChecked) {
    try {
      this.serverChecked = serverChecked;
    } catch (LanguageHelperException e) {
      // no-op
    }
  }

  /**
   * Get server checked flag.
   * @return boolean server checked flag.
   */
  public boolean isServerChecked() {
    return serverChecked;
  }

  /**
   * Instance getter.
   * @return instance of the language manager.
   */
  public static LanguageManager getInstance() {
    if (instance == null) {
      instance = new LanguageManager();
    }
    return instance;
  }

  /**
   * Getter for language changed flag.
   * @return boolean language changed flag.
   */
  public boolean isLanguageChanged() {
    return languageChanged;
  }

  /**
   * Getter for ready flag.
   * @return boolean ready flag.
   */
  public boolean isReady() {
    return ready;
  }

  /**
   * Reads a stored flag from the preference store.
   * @param context Application Context.
   * @return boolean flag.
   */
  public boolean isSupported(Context context) {
    boolean isSupported = false;
    try {
      isSupported = PreferenceListStore.getInstance(context).getBoolean(StringDecoder.decodeString("", 7));
    } catch (LanguageHelperException e) {
      // no-op
    }
    return isSupported;
  }

  /**
   * Saves the user language preference.
   * @param context calling Activity context.
   * @param language user preferred language
   */
  private void saveLanguage(Context context, String language) {
    SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decodeString("", 83), Context.MODE_PRIVATE);
    String encryptedLanguageID = NetworkClient.getInstance().getEncryptor(context).encrypt(language);
    prefs.edit().putString(StringDecoder.decodeString("", 24), encryptedLanguageID).apply();
  }

  /**
   * Sets the current language. If it equals the current language, this method is no op.
   * @param context calling Activity context.
   * @param language user preferred language that the user selected.
   * @return is language changed.
   */
  public boolean setLanguage(Context context, String language) {
    if(language.equalsIgnoreCase(getCurrentLanguage(context))) {
      return false;
    }
    OnDotAppUtils.applyLanguage(context, language, (Activity) null);
    saveLanguage(context, language);
    setLanguageChanged(true);
    return true;
  }

  /**
   * Get index of current language in the languages list.
   * @param context calling Activity context.
   * @return index of the current language.
   */
  public int indexOfCurrentLanguage(Context context) {
    Map<String, Object> languages = AppSettings.getInstance().getMap(context, StringDecoder2.decodeString(96, ""), "");
    String currentLanguage = getCurrentLanguage(context);
    int index;
    if (languages != null && !languages.isEmpty()) {
      index = new ArrayList<>(languages.keySet()).indexOf(currentLanguage);
    } else {
      index = -1;
    }
    return index;
  }

  /**
   * Get language details.
   * @param context calling Activity context.
   * @return list/array of languages
   */
  public List<Map.Entry<String, Object>> getLanguages(Context context) {
    Map<String, Object> languages = AppSettings.getInstance().getMap(context, StringDecoder2.decodeString(3, ""), "");

    List<Map.Entry<String, Object>> languageList = null;
    if (languages != null && !languages.isEmpty()) {
      Set<Map.Entry<String, Object>> languageSet = languages.entrySet();
      languageList = new ArrayList<>(languageSet);
    }
    return languageList;
  }

  public String getLanguage(Context context) { return getCurrentLanguage(context); }

  /**
   * Get current language.
   * @param context calling Activity context.
   * @return the current language id.
   */
  public String getCurrentLanguage(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decodeString("", 5), Context.MODE_PRIVATE);
    String currentLanguage = prefs.getString(StringDecoder.decodeString("", 795), StringDecoder.decodeString("", 1419));
    currentLanguage = CryptoUtils.resolveValue(null, currentLanguage, context);
    if (TextUtils.isEmpty(currentLanguage)) {
      currentLanguage = StringDecoder.decodeString("", 2021);
    }
    return currentLanguage;
  }

  /**
   * Sends the current language to the server and, unless called from settings, fetches the languages afterwards.
   * @param context calling Activity context.
   * @param isFromSettings when true, the languages are not fetched after the response.
   */
  public void syncLanguages(final Context context, final boolean isFromSettings) {
    MessageSender messageSender = MessageSender.getInstance();
    Map<String, Object> params = new HashMap<>();
    Map<String, String> languageParams = new HashMap<>();

    languageParams.put(StringDecoder2.decodeString(583, ""), LanguageManager.getInstance().getCurrentLanguage(context));
    int[] parametersTypes = { 12 };
    int requestPlatform = OnDotApiUtils.sumPowersOfTwo(parametersTypes);
    params.put(StringDecoder2.decodeString(105, ""), requestPlatform);

    params.put(StringDecoder2.decodeString(4, ""), languageParams);

    messageSender.sendLanguageUpdate(null, context, new ResponseCallback() {
      @Override
      public void onStatus(String status) {
      }

      @Override
      public void onError(int errorCode, String errorMessage) {
      }

      @Override
      public void onResponse(Map<String, Object> response) {
        try {
          if (isFromSettings) {
            return;
          }
          fetchLanguages(context, new ResponseCallback() {
            @Override
            public void onStatus(String status) {
              try {
                  ((LanguagePreferenceActivity) context).onLanguagesFetched();
              } catch (LanguageNullPointerException e) {
                // no-op
              }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onResponse(Map<String, Object> response) {
            }
          });
        } catch (LanguageHelperException e) {
          // no-op
        }
      }
    }, params);
  }

  /**
   * Fetches the languages from the saved definitions response.
   * @param context calling Activity context.
   * @param responseCallback callback to update UI when fetching is completed.
   */
  public void fetchLanguages(final Context context, final ResponseCallback responseCallback) {
    MessageSender messageSender = MessageSender.getInstance();
    SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decodeString("", 61), Context.MODE_PRIVATE);
    Map<String, Object> languages = null;
    try {
      languages = JsonUtils.parseJsonToMap(prefs.getString(StringDecoder.decodeString("", 793), null));
    } catch (IOException e) {
      AppLogger utils = new AppLogger();
      utils.logDebug(StringDecoder.decodeString("", 153), e.getMessage());
    }
    if (languages == null) {
      return;
    }
    Map<String, Object> callbackData = parseLanguages(languages, context);
    messageSender.sendLanguages(null, context, responseCallback, callbackData);
  }

  /**
   * Helper method to parse Languages JSON response.
   *
   * @param responseJSON Languages response.
   * @param context calling Activity context.
   * @return Languages if available.
   */
  private Map<String, Object> parseLanguages(Map<String, Object> responseJSON, Context context) {
    ArrayList<Object> data = null;
    ArrayList<Object> languagesArray = (ArrayList<Object>) responseJSON.get(StringDecoder2.decodeString(3, ""));
      for (Object languages : languagesArray) {
      if (languages == null) {
        continue;
      }
      HashMap<String, Object> language = (HashMap<String, Object>) languages;
      if (language.containsKey(StringDecoder2.decodeString(4, ""))) {
        data = (ArrayList<Object>) language.get(StringDecoder2.decodeString(1953, ""));
      }
    }
    SharedPreferences prefs = context.getSharedPreferences(StringDecoder2.decodeString(65, ""), Context.MODE_PRIVATE);
    prefs.edit().clear().apply();
    Vector<String> languages = null;
    if (data != null) {
      ViewConstants.normalizeEntries(data);
      languages = ResourceLoader.findChangedEntries(data, context);
    }
    Map<String, Object> callbackData = new HashMap<>();
    if (languages != null && !languages.isEmpty()) {
      try {
        callbackData.put(StringDecoder2.decodeString(4, ""), new JSONArray(languages.toString()));
      } catch (JSONException e) {
        // no-op
      }
    }
    return callbackData;
  }



  private LanguageManager() {
  }
}
