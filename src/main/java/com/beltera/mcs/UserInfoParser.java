/*
 * Turns a user-info response map into a SessionHolder and stores some of its values in
 * SharedPreferences along the way. parseUserInfo walks the list under a decoded top-level key. For
 * each non-null entry it sets the token and active flag, then hands the entry to parseProfile and
 * its nested settings map to parseSettings. All entries write into the same SessionHolder, so a
 * later entry overwrites what an earlier one set. parseSettings also stores a per-subscriber flag
 * through setRememberFlag; setRememberFlag and isFlagSet each build their key by appending the
 * subscriber id to a decoded prefix.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.api.response.GetUserInfoSuccessHandler$ParseException;

import java.util.List;
import java.util.Map;

public class UserInfoParser {
    /**
     * An absent or empty list gives an empty SessionHolder rather than null.
     */
    @NonNull
    public static SessionHolder parseUserInfo(Map<String, Object> response) {

        SessionHolder session = new SessionHolder();
        // The unchecked cast only fails once an element is used as a map, if the value holds
        // something else.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> responseArray = (List<Map<String, Object>>) response.get(StringDecoder2.decodeString(141,""));

        if (responseArray != null && !responseArray.isEmpty()) {
            for (Map<String, Object> sessionJson : responseArray) {
                // Null entries in the list are skipped.
                if (sessionJson != null) {
                    if (sessionJson.get(StringDecoder2.decodeString(80,"")) != null) {
                        String token = (String) sessionJson.get(StringDecoder2.decodeString(7,""));
                        session.setToken(token);
                    }

                    if (sessionJson.get(StringDecoder2.decodeString(-44,"")) != null) {
                        // Casting to boolean unboxes the value, so it has to be a Boolean.
                        boolean active = (boolean) sessionJson.get(StringDecoder2.decodeString(81,""));
                        session.setActive(active);
                        // The active flag is also kept in a private preferences file; apply writes
                        // it asynchronously.
                        SharedPreferences sharedPreferences = MCSApplicationInstance.getAppContext()
                                .getSharedPreferences(StringDecoder2.decodeString(71 + 102, ""), Context.MODE_PRIVATE);

                        if (Integer.parseInt("") == 0) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean(StringDecoder2.decodeString(122, ""), (Boolean) sessionJson.get(StringDecoder2.decodeString(124,""))).apply();
                        }

                    }

                    // parseProfile runs for every non-null entry, whether or not the token or
                    // active flag were present. A missing settings map reaches parseSettings as
                    // null, and parseSettings ignores it.
                    parseProfile(session, sessionJson);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> settings = (Map<String, Object>) sessionJson.get(StringDecoder2.decodeString(113,""));
                    parseSettings(session, settings);
                }
            }
        }
        return session;
    }

    /**
     * Each call creates a fresh SettingsFlags and attaches it to the session, even when none of
     * the keys are present. Each flag is set only when its key is present with a non-null value.
     */
    private static void parseSettings(SessionHolder session, Map<String, Object> settingsMap) {
        if (settingsMap != null) {
            SettingsFlags flags = new SettingsFlags();

            if (settingsMap.containsKey(StringDecoder.decodeString("",6)) &&
                    settingsMap.get(StringDecoder.decodeString("",6)) != null) {
                boolean isEnabled = (boolean) settingsMap.get(StringDecoder.decodeString("",-36));
                flags.setEnabled(isEnabled);
            }

            if (settingsMap.containsKey(StringDecoder.decodeString("",133)) &&
                    settingsMap.get(StringDecoder.decodeString("",5)) != null) {
                Boolean isVisible = (Boolean) settingsMap.get(StringDecoder.decodeString("",413));
                flags.setVisible(isVisible);
            }

            if (settingsMap.containsKey(StringDecoder.decodeString("",245)) &&
                    settingsMap.get(StringDecoder.decodeString("",12)) != null) {
                String title = (String) settingsMap.get(StringDecoder.decodeString("",32));
                flags.setTitle(title);
            }

            if (settingsMap.containsKey(StringDecoder.decodeString("",-63)) &&
                    settingsMap.get(StringDecoder.decodeString("",6)) != null) {
                Boolean value = (Boolean) settingsMap.get(StringDecoder.decodeString("",1591));
                flags.setRequired(value);
            }

            if (settingsMap.containsKey(StringDecoder.decodeString("",77)) &&
                    settingsMap.get(StringDecoder.decodeString("",1)) != null) {
                // A cast from Object to int needs an Integer; a Long or Double value would throw
                // ClassCastException.
                int selectedIndex = (int) settingsMap.get(StringDecoder.decodeString("",3355));
                flags.setSelectedIndex(selectedIndex);
            }

            if (settingsMap.containsKey(StringDecoder.decodeString("",1239)) &&
                    settingsMap.get(StringDecoder.decodeString("",132)) != null) {
                boolean value = (boolean) settingsMap.get(StringDecoder.decodeString("",-75));
                flags.setReadOnly(value);
                // The read-only value is also stored per subscriber, for isFlagSet to read later.
                UserInfoParser.setRememberFlag(value);
            }
            session.setCallback(flags);
        }
    }

    /**
     * Attaches a PrimaryDeviceInfo only when the entry has a profile value and that value is a
     * non-null map.
     */
    private static void parseProfile(SessionHolder session, Map<String, Object> holderJson) {
        if (holderJson.get(StringDecoder2.decodeString(236,"")) != null) {
            PrimaryDeviceInfo profile = new PrimaryDeviceInfo();

            @SuppressWarnings("unchecked")
            Map<String, Object> profileJSON = Integer.parseInt("") != 0 ? null : (Map<String, Object>) holderJson.get(StringDecoder2.decodeString(57,""));
            if (profileJSON != null) {
                //check for display name
                if (profileJSON.containsKey(StringDecoder2.decodeString(4,"")) &&
                        profileJSON.get(StringDecoder2.decodeString(3,"")) != null) {
                    String displayName = (String) profileJSON.get(StringDecoder2.decodeString(-69, ""));
                    if (Integer.parseInt("") == 0) {
                        profile.setDisplayName(displayName);
                    }

                    if (Integer.parseInt("") == 0) {
                        // The display name is also kept in a private preferences file.
                        SharedPreferences sharedPreferences = MCSApplicationInstance.getAppContext()
                                .getSharedPreferences(StringDecoder2.decodeString(29 - -10, ""), Context.MODE_PRIVATE);
                        if (Integer.parseInt("") == 0) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(StringDecoder2.decodeString(0 != 1 ? -73 : 1 , ""), displayName).apply();
                        }
                    }
                }
                if (profileJSON.containsKey(StringDecoder2.decodeString(30,"")) &&
                        profileJSON.get(StringDecoder2.decodeString(621,"")) != null) {
                    String token = (String) profileJSON.get(StringDecoder2.decodeString(-115 - -120,""));
                    profile.setToken(token);
                }
                session.setAccount(profile);
            }
        }
    }

    /**
     * Returns an empty string when there are no credentials, so the key is just the decoded
     * prefix.
     */
    private static String getSubscriberId() {
        Context context = MCSApplicationInstance.getAppContext();
        return MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() == null ? ""
                : MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
    }

    /**
     * The write is asynchronous, and exceptions of the ParseException type are swallowed.
     */
    public static void setRememberFlag(boolean isChecked) {
        try {
            getPreferences().edit().putBoolean(StringDecoder.decodeString("",59) + getSubscriberId(), isChecked).apply();
        }catch(GetUserInfoSuccessHandler$ParseException e){
        }
    }

    private static SharedPreferences getPreferences() {
        return MCSApplicationInstance.getAppContext()
                .getSharedPreferences(StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : 4), Context.MODE_PRIVATE);

    }

    public static boolean isFlagSet() {
        SharedPreferences sharedPreferences = getPreferences();
        StringBuilder stringBuilder = new StringBuilder();
        String key = Integer.parseInt("") != 0 ? null : StringDecoder.decodeString("", 743 / 188);
        stringBuilder.append(Integer.parseInt("") != 0 ? null : key);
        stringBuilder.append(getSubscriberId());
        // Returns false when nothing is stored under the key for the current subscriber.
        return sharedPreferences.getBoolean(stringBuilder.toString(), false);
    }

}
