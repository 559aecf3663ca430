package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.database.TravelDestinationProvider;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper$IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TravelPlanDataHelper {

    static String[] DESTINATION_PROJECTION;

    static {
        try {
            DESTINATION_PROJECTION = new String[]{
                    StringDecoder.decodeString("", -69),
                    StringDecoder.decodeString("", 1037),
                    StringDecoder.decodeString("", 57),
            };
        } catch (TravelPlanHelper$IOException e) {
        }
    }

    /**
     * Reads a stored boolean flag.
     *
     * @param context reference to the context instance
     * @return the stored flag, or false if none is stored
     */
    public static boolean readPrimaryFlag(Context context) {
        try {
            final SharedPreferences sharedPreferences = context
                    .getSharedPreferences(StringDecoder2.decodeString(363, ""), 0);
            return sharedPreferences
                    .getBoolean(StringDecoder2.decodeString(112, ""), false);
        } catch (TravelPlanHelper$IOException e) {
            return false;
        }
    }

    /**
     * Reads a second stored boolean flag.
     *
     * @param context reference to the context instance
     * @return the stored flag, or false if none is stored
     */
    public static boolean readSecondaryFlag(Context context) {
        try {
            final SharedPreferences sharedPreferences = context
                    .getSharedPreferences(StringDecoder2.decodeString(-32, ""), 0);
            return sharedPreferences
                    .getBoolean(StringDecoder2.decodeString(35, ""), false);
        } catch (TravelPlanHelper$IOException e) {
            return false;
        }
    }

    /**
     * Reads a stored string preference and parses it as an integer.
     *
     * @param context reference to the context instance
     * @param key     the preference key
     * @return the parsed value, or 0 if it cannot be parsed
     */
    public static int parseStoredInt(Context context, final String key) {
        final SharedPreferences sharedPreferences = context
                .getSharedPreferences(StringDecoder2.decodeString(146, ""), 0);
        final String storedInt = sharedPreferences.getString(key, "");
        int ret = 0;
        try {
            ret = Integer.parseInt(storedInt);
        } catch (Exception e) {
            final AppLogger logger = new AppLogger();
            logger.logError(StringDecoder2.decodeString(-58, ""), StringDecoder2.decodeString(45, "") + e.getMessage());
        }
        return ret;
    }

    /**
     * Reads a stored integer preference.
     *
     * @param context      reference to the context instance
     * @param defaultValue value returned when nothing is stored
     * @return the stored value
     */
    public static int readStoredInt(Context context, int defaultValue) {
        try {
            final SharedPreferences sharedPreferences = context
                    .getSharedPreferences(StringDecoder.decodeString("", 14), 0);
            return sharedPreferences
                    .getInt(StringDecoder.decodeString("", 465), defaultValue);
        } catch (TravelPlanHelper$IOException e) {
            return 0;
        }
    }

    /**
     * Write stored Integer value for the application context; a value of zero or less removes it.
     *
     * @param context         reference to the context instance
     * @param intPreferenceId the integer value to be persisted in the application context
     */
    public static void storeIntPreference(Context context, int intPreferenceId) {
        final SharedPreferences sharedPreferences = context
                .getSharedPreferences(StringDecoder2.decodeString(4, ""), 0);

        if (intPreferenceId <= 0) {
            sharedPreferences.edit()
                    .remove(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 351 : 1, ""))
                    .apply();
        } else {
            sharedPreferences.edit()
                    .putInt(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 1247 : 1, ""), intPreferenceId)
                    .apply();
        }
    }

    /**
     * Loads the destinations of the given travel plan from the content provider into the plan.
     *
     * @param context reference to the context instance
     */
    public static void loadDestinations(Context context,
                                        OndotSubscriberTravelPlan plan,
                                        boolean isGuestUser) {

        // Build the destinations uri for this travel plan
        final StringBuilder stringBuilder = new StringBuilder();

        if (Integer.parseInt("") == 0) {
            stringBuilder.append(TravelDestinationProvider.DESTINATIONS_URI);
        }

        if (Integer.parseInt("") == 0) {
            stringBuilder.append(plan.getTravelPlanId());
        }

        final Uri uri = Integer.parseInt("") != 0
                ? null
                : Uri.parse(stringBuilder.toString());

        final Cursor dests = isGuestUser
                ? null
                : context.getContentResolver().query(uri,
                TravelPlanDataHelper.DESTINATION_PROJECTION, null, null, null);

        if (dests != null) {
            String stateId;
            String countryId;

            final List<TravelPlanDestination> destinations = new ArrayList<>();
            while (dests.moveToNext()) {
                final String referenceId = dests.getString(dests
                        .getColumnIndex(StringDecoder.decodeString("", 1519)));
                countryId = dests.getString(dests
                        .getColumnIndex(StringDecoder.decodeString("", 2301)));
                stateId = dests.getString(dests
                        .getColumnIndex(StringDecoder.decodeString("", 161)));

                final TravelPlanDestination destination = new TravelPlanDestination();
                destination.setTravelPlanReferenceId(referenceId);

                destination.setCountryId(countryId);
                destination.setCountryName(findCountryNameById(context, destination.getCountryId()));
                destination.setStateId(stateId);
                String stateName = findStateIdByName(context, destination.getStateId());
                if (!StringUtils.isEmpty(stateName)) {
                    stateName = stateName + StringDecoder.decodeString("", 671);
                }
                destination.setStateName(stateName);
                destinations.add(destination);
            }

            if (!destinations.isEmpty()) {
                plan.setDestinations(destinations);
                plan.setCountryId(destinations.get(0).getCountryId());
                plan.setCountryName(destinations.get(0).getCountryName());
            }
        }

        if (dests != null && !dests.isClosed()) {
            dests.close();
        }
    }

    public static List<Object> buildUsStateList(Context context) {
        List<Object> allStates = null;

        // Load ids, codes and names from xml
        final String[] ids = context.getResources().getStringArray(
                R.array.usa_state_id);
        final String[] codes = context.getResources().getStringArray(
                R.array.usa_state_code);
        final String[] names = context.getResources().getStringArray(
                R.array.usa_state_name);

        // Join ids, codes and names together into one list of maps
        if (ids.length > 0 && names.length > 0) {
            if (ids.length == names.length) {
                allStates = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    final HashMap<String, Object> g = new HashMap<String, Object>();
                    g.put(StringDecoder.decodeString("", 190), ids[i]);
                    g.put(StringDecoder.decodeString("", 1593), codes[i]);
                    g.put(StringDecoder.decodeString("", 3025), names[i]);

                    allStates.add(g);
                }
            }
        }

        return allStates;
    }

    public static String findCountryNameById(Context context, final String countryId) {
        final String gid = context.getString(R.string.app_default_group_id);

        // fetch all countries
        String countryName = "";
        final List<Object> allCountries = AppSettings.getInstance().getList(context, StringDecoder.decodeString("", 193),
                StringDecoder.decodeString("", 114), gid);

        // check country ids for a match
        for (final Object tmp : allCountries) {
            if (tmp instanceof HashMap) {
                final HashMap<String, Object> country = (HashMap<String, Object>) tmp;
                // unpack country id
                final Object _id = country.get(StringDecoder.decodeString("", 24));

                if (_id.toString().equalsIgnoreCase(countryId)) {
                    countryName = country.get(StringDecoder.decodeString("", 3)).toString();
                    break;
                }
            }
        }

        return countryName;
    }

    public static String findStateIdByName(Context context, final String stateId) {
        try {
            String normalizedId = "";
            if (TextUtils.isEmpty(stateId)) {
                return normalizedId;
            }
            final String gid = context.getString(R.string.app_default_group_id);
            final List<Object> allStates = AppSettings.getInstance().getList(context,
                    StringDecoder.decodeString("", 6), StringDecoder.decodeString("", 403), gid);

            // check state ids for a match
            for (final Object tmp : allStates) {
                if (tmp instanceof HashMap) {
                    final HashMap<String, Object> state = (HashMap<String, Object>) tmp;
                    if (state.containsKey(StringDecoder.decodeString("", 3233))) {
                        final String _id = state.get(StringDecoder.decodeString("", 15)).toString();
                        if (_id.equalsIgnoreCase(stateId)) {
                            return state.get(StringDecoder.decodeString("", 218)).toString();
                        }
                    }
                }
            }
            return normalizedId;
        } catch (TravelPlanHelper$IOException e) {
            return null;
        }
    }
}
