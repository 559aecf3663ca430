/*
 * Builds the sorted country list for a settings screen, loads one user's cards from a content
 * provider, and shows the home country edit alert. getHomeCountries combines a stored deletion
 * list from SharedPreferences with a country list from AppSettings, drops filtered entries, and
 * sorts the rest by name through compareByName. loadCardsFromProvider refills a caller-owned list
 * in place from cursor rows. showHomeCountryEditAlert either opens HomeCountryEditActivity for
 * result or, in restricted mode, only informs the user. cleanString produces the cleaned home
 * country value stored beside the raw one.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.database.CardsSharedUserProvider;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.HomeCountryEditActivity;
import com.beltera.mcs.views.travelplan.TravelPlanUtility$NullPointerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HomeCountryHelper {

    /**
     * Each kept entry becomes a CountryItem made of its code, the name read under sKey, and its
     * raw and cleaned home country values. Entries that are not HashMaps, entries whose group
     * value equals groupIndex, and entries whose identifier is in the stored deletion list are
     * skipped.
     */
    public static List<CountryItem> getHomeCountries(
            Context context, String sKey, int groupIndex) {
        String sHomeCountry;
        String sHomeCountryClean;
        List<CountryItem> listRet = new ArrayList<CountryItem>();

        String str3 = "";
        CountryItem g2;
        SharedPreferences sharedPreferences;
        // Starts empty, so when no deletion string is stored the contains check below rejects
        // nothing.
        List<String> countriesTodDelete = new ArrayList<String>();
        Object obj;
        HashMap<?,?> hashMap;
        List<?> listCountries;
        String str5;
        String defaultGroup;
        Object obj2;
        if (Integer.parseInt(str3) != 0) {
            listRet = null;
        }
        sharedPreferences = context.getSharedPreferences(StringDecoder2.decodeString(3, str3), 0);
        str5 = StringDecoder2.decodeString(17, str3);
        // A missing preference yields the empty default, so the length check below leaves the
        // deletion list empty.
        String delCountries =
                sharedPreferences.getString(
                        str5,
                        "");

        if (delCountries != null && delCountries.length() > 0) {
            if (delCountries.contains(str3)) {
                countriesTodDelete = new ArrayList<String>(
                        Arrays.asList(
                                delCountries.split(str3)));
            }
        }

        // The app's default group id is passed as the fallback argument to getList.
        defaultGroup = context.getString(R.string.app_default_group_id);

        listCountries =
                Integer.parseInt(str3) != 0
                ? null
                : AppSettings.getInstance().getList(
                        context,
                        StringDecoder2.decodeString(13, str3),
                        StringDecoder2.decodeString(105, str3),
                        defaultGroup);

        for (Object obj3 : listCountries) {
            if (obj3 instanceof HashMap) {
                hashMap = (HashMap) obj3;
                if (Integer.parseInt(str3) != 0) {
                    obj = null;
                } else {
                    obj = hashMap.get(StringDecoder2.decodeString(104, str3));
                }
                obj2 = obj;
            } else {
                continue;
            }

            // The group value must parse as an int. For example, with groupIndex 2, an entry
            // holding "2" is dropped and one holding "1" is kept.
            if (Integer.parseInt(obj2.toString()) == groupIndex) {
                continue;
            }

            if (countriesTodDelete
                    .contains(
                            hashMap.get(StringDecoder2.decodeString(30, str3))
                                    .toString())) {
                continue;
            }

            // These lookups call toString directly, so every kept entry must contain the code,
            // sKey and home country keys, or the call throws.
            String sCode = hashMap.get(StringDecoder2.decodeString(4, str3)).toString();

            String sName = hashMap.get(sKey).toString();

            sHomeCountry =
                    hashMap
                            .get(StringDecoder2.decodeString(3, str3)).toString();

            // The raw value and its cleaned form are both kept in the item.
            sHomeCountryClean = cleanString(sHomeCountry);

            g2 = new CountryItem(sCode, sName, sHomeCountry, sHomeCountryClean);

            listRet.add(g2);
        }

        // Sorts listRet in place by name, ignoring case.
        Collections.sort(listRet, (a, b) -> compareByName(a, b));
        return listRet;
    }

    /**
     * Because compareToIgnoreCase is used, "chad" and "Chad" compare equal. If the caught
     * exception type is thrown, the pair is treated as equal and its order is left unchanged.
     */
    private static int compareByName(CountryItem a, CountryItem b) {
        try {
            return a.getName()
                    .compareToIgnoreCase(b.getName());
        } catch (TravelPlanUtility$NullPointerException np) {

        }
        return 0;
    }

    public static void loadLinkedCards(Context ctx, String sUserCode, List<CardDataItem> listDG, boolean isClear) { loadCardsFromProvider(ctx, sUserCode, listDG, isClear); }

    /**
     * The caller's list is always emptied first. With isClear true no query runs, so the list
     * stays empty. Otherwise one CardDataItem is added per provider row.
     */
    public static void loadCardsFromProvider(
            Context ctx, String sUserCode,
            List<CardDataItem> listDG, boolean isClear) {
        // clear list
        listDG.clear();

        Uri uri;
        Cursor cursor;

        //set card projections params
        String[] projection = new String[5];
        // These five columns are requested from the provider.
        projection[0] = StringDecoder.decodeString("", 49);
        projection[1] = StringDecoder.decodeString("", 139);
        projection[2] = StringDecoder.decodeString("", 4);
        projection[3] = StringDecoder.decodeString("", 82);
        projection[4] = StringDecoder.decodeString("", 3);

        cursor = null;

        // The user code is appended directly after CONTENT_URI (the empty append adds nothing), so
        // each user has their own URI.
        StringBuilder szContentUri =
                (new StringBuilder())
                        .append(CardsSharedUserProvider.CONTENT_URI)
                        .append("");
        szContentUri
                .append(sUserCode);

        uri = Uri.parse(szContentUri.toString());

        // Skipping the query leaves cursor null, so both the read loop and the close step are
        // skipped.
        if (!isClear) {
            cursor =
                    ctx
                            .getContentResolver()
                            .query(uri, projection, null, null, null);
        }

        // read cursor record and get column data

        if (cursor != null) {
            while (cursor.moveToNext()) {

                String firstColumn = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6)));
                String secondColumn = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 226)));
                String thirdColumn = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 325)));
                // Boolean.parseBoolean returns true only for "true" in any case; null or any other
                // text gives false.
                boolean flag =
                        Boolean.parseBoolean(
                                cursor.getString(
                                        cursor.getColumnIndex(
                                        StringDecoder.decodeString("", 17))));
                CardDataItem dg = new CardDataItem(
                        firstColumn,
                        secondColumn,
                        thirdColumn,
                        flag);
                listDG.add(dg);
            }
        }

        // close cursor
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

    }

    /**
     * Passes every argument unchanged to showHomeCountryEditAlert.
     */
    public static void showHomeCountry(BaseActivity activity, String countryCode, boolean restricted) { showHomeCountryEditAlert(activity, countryCode, restricted); }

    /**
     * The alert title is the app name. Restricted mode swaps in the restricted description and
     * drops the cancel text. Otherwise the dialog callback opens the edit screen with countryCode
     * attached.
     */
    public static void showHomeCountryEditAlert(
            BaseActivity activity,
            String countryCode,
            boolean restricted) {
        String alertDesc =
                activity.getString(R.string.app_cards_homeCountryEditAlertDesc_text);
        String btnOkText =
                Integer.parseInt("") != 0
                ? null
                : activity.getString(R.string.app_global_ok_text);
        String btnCancelText =
                activity.getString(R.string.app_global_cancel_text);

        if (restricted) {
            alertDesc =
                    activity
                            .getString(R.string.app_cards_restrictedUserHomeCountryEditAlertDesc_text);
            // With a null cancel text, only the OK text is given to the dialog.
            btnCancelText = null;
        }

        activity.showAlertDialog(
                new DcsCallbackAdapter() {
                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onReset() {

                    }

                    // Only onStart acts, and it does nothing in restricted mode, so the edit
                    // screen opens only for unrestricted users.
                    @Override
                    public void onStart() {
                        if (!restricted) {
                            Intent i =
                                    new Intent(
                                            activity,
                                            HomeCountryEditActivity.class);
                            if (Integer.parseInt("") != 0) {
                                i = null;
                            } else {
                                i
                                    .putExtra(StringDecoder
                                            .decodeString(
                                                    "", 189),
                                            countryCode);
                            }
                            // Passed to launchForResult as the request code for this launch.
                            int openTabReq = 102;
                            activity.getNavigationHelper().launchForResult(i, openTabReq, activity);
                        }
                    }
                },
                activity.getString(R.string.app_appName_value),
                alertDesc,
                btnOkText,
                btnCancelText,
                null
        );
    }
    /**
     * Empty input returns "" without applying the pattern. Otherwise every match of the pattern is
     * removed and surrounding whitespace is trimmed. Null input throws on the length call.
     */
    public static String cleanString(String input) {
        if (input.length() > 0) {
            final String regex = StringDecoder2.decodeString(1, "");
            final String subst = "";

            return input.replaceAll(regex, subst).trim();
        } else {
            return "";
        }
    }
}
