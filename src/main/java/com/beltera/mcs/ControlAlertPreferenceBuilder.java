/*
 * Builds the summary rows (icon, title and subtitle text) that describe a card's control and alert
 * settings for location, merchant type, transaction type and spend limits. Each builder tests
 * fixed bit positions with OnDotApiUtils.isBitSet on one of the alert's ControlAlertBitmap values:
 * the auth bitmaps feed the control variants and the alert bitmaps feed the alert variants. A
 * category whose bits are clear gets the disabled icon and disabled text, and the alert variants
 * blank that text unless resolveState returns 1. An enabled category lists its active options,
 * joined by joinWithSeparator or, for option lists indexed by bit, by joinEnabledNames. The
 * methods are static and keep no state between calls.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.controlsalerts.ControlAlertUtility;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertBitmap;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertDynamicAttributeValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each build method returns a new PreferenceItem and reads the alert only through its getters, so
 * calls can be made in any order.
 */
public class ControlAlertPreferenceBuilder {
    /**
     * Maps the alert mode to 0 when isAlertAlways is true, 2 when isAlertNone is true, and 1 when
     * neither is. isAlertAlways is checked first, so if both are true the result is 0. If a getter
     * throws ControlAlertUtility.ArrayOutOfBoundsException the result is also 0, which the alert
     * builders treat like any value other than 1.
     */
    private static int resolveState(ControlAlertData alert) {
        try {
            if (alert.isAlertAlways()) return 0;
            if (alert.isAlertNone()) return 2;
            return 1;
        } catch (ControlAlertUtility.ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    public static PreferenceItem buildLocationPreference(Context context, ControlAlertData alert) {
        ControlAlertBitmap bitmap = alert.getControlAlertBitmap();

        int icon = R.drawable.location_preferences_icon;

        String title = context.getResources().getString(R.string.location_alert);

        // Bit positions in this row are region 5, location 2 and international 7; the alert
        // variant uses the same positions on the alert-enabled bitmap.
        boolean isMyRegionEnabled = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 5);

        String apiVersion = context.getString(R.string.app_cbesAPIVersion_value);

        // The API version decides whether "my location" comes from the alert data or from the auth bitmap
        boolean isMyLocationEnabled;
        // A case-insensitive match on the decoded string reads location from bit 2 of the auth
        // bitmap, like the other two flags. Any other version takes the alert's own
        // isMyLocationEnabled value.
        if (!apiVersion.equalsIgnoreCase(StringDecoder2.decodeString(6, "p6&9")))
        {
            isMyLocationEnabled = alert.isMyLocationEnabled();
        }
        else
        {
            isMyLocationEnabled = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 2);
        }

        boolean isInternationalAllowed = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 7);

        String text;
        // The row is shown disabled only when all three flags are false; one set flag is enough to
        // produce a list.
        if (!isMyRegionEnabled && !isMyLocationEnabled && !isInternationalAllowed)
        {
            icon = R.drawable.location_preferences_disabeled_icon;
            text = context.getResources().getString(R.string.disabled);
        }
        else
        {
            // Entries are added in a fixed order (location, region, international), whatever the
            // bit order. The region and international strings are trimmed, but the location string
            // is not.
            List<String> components = new ArrayList<>();

            if (isMyLocationEnabled) {
                components.add(context.getResources().getString(R.string.my_location));
            }

            if (isMyRegionEnabled) {
                components.add(context.getResources().getString(R.string.title_my_region).trim());
            }

            if (isInternationalAllowed) {
                components.add(context.getResources().getString(R.string.title_block_international).trim());
            }

            // Example: with location and international set and region clear, the text is the
            // location string, the separator, then the international string.
            text = joinWithSeparator(StringDecoder2.decodeString(3, "/$"), components);
        }

        return new PreferenceItem(icon, title, text);
    }

    public static PreferenceItem buildLocationAlertPreference(Context context, ControlAlertData alert) {
        ControlAlertBitmap bitmap = alert.getControlAlertBitmap();

        int iconResId = R.drawable.location_preferences_icon;
        String title = context.getResources().getString(R.string.location_alert);

        // Unlike the control row, all three flags come from the alert-enabled bitmap, and no API
        // version check is made.
        boolean isMyRegionEnabled = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 5);
        boolean isMyLocationEnabled = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 2);
        boolean isInternationalAllowed = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 7);

        String text;
        if (!isMyRegionEnabled && !isMyLocationEnabled && !isInternationalAllowed)
        {
            iconResId = R.drawable.location_preferences_disabeled_icon;
            text = context.getResources().getString(R.string.disabled);
            // The disabled text is kept only when resolveState returns 1. Modes 0 and 2, or the
            // exception fallback, leave an empty subtitle next to the disabled icon.
            if(resolveState(alert)!=1){text="";}
        }
        else
        {
            List<String> components = new ArrayList<>();

            if (isMyLocationEnabled) {
                components.add(context.getResources().getString(R.string.my_location));
            }

            if (isMyRegionEnabled) {
                components.add(context.getResources().getString(R.string.title_my_region).trim());
            }

            if (isInternationalAllowed) {
                components.add(context.getResources().getString(R.string.title_block_international).trim());
            }

            text = joinWithSeparator(StringDecoder.decodeString(" -", 44), components);
        }

        return new PreferenceItem(iconResId, title, text);
    }

    public static PreferenceItem buildMerchantPreference(Context context, ControlAlertData alert, List<Object> merchantTypes) {
        ControlAlertBitmap bitmap = alert.getControlAlertBitmap();
        int icon = R.drawable.merchant_preferences_icon;
        String title = context.getString(R.string.threshold_merchant_type);
        // Bit 4 of the auth-enabled bitmap gates the row. The listed names come from the separate
        // auth merchant-type bitmap.
        boolean isMclearEnabled = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 4);

        String text;
        if (!isMclearEnabled)
        {
            icon = R.drawable.merchant_preferences_disabled_icon;
            text = context.getResources().getString(R.string.disabled);
        }
        else
        {
            // If merchantTypes is null, empty or has no set bit, joinEnabledNames returns the
            // "none" string rather than an empty one.
            text = joinEnabledNames(context, bitmap.getAuthMerchantTypeBitmap(), merchantTypes);
        }

        return new PreferenceItem(icon, title, text);
    }

    public static PreferenceItem buildMerchantAlertPreference(Context context, ControlAlertData alert, List<Object> merchantTypes) {
        ControlAlertBitmap bitmap = alert.getControlAlertBitmap();
        int icon = R.drawable.merchant_preferences_icon;
        String title = context.getString(R.string.threshold_merchant_type);
        // Same bit 4, read from the alert-enabled bitmap. Names come from the alert merchant-type
        // bitmap.
        boolean isMclearEnabled = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 4);

        String text;
        if (!isMclearEnabled)
        {
            icon = R.drawable.merchant_preferences_disabled_icon;
            text = context.getResources().getString(R.string.disabled);
            // Same blanking rule as the location alert row.
            if(resolveState(alert)!=1){text="";}
        }
        else
        {
            text = joinEnabledNames(context, bitmap.getAlertMerchantTypeBitmap(), merchantTypes);
        }

        return new PreferenceItem(icon, title, text);
    }

    /**
     * Bit 6 gates the per-transaction limit and bit 9 gates the monthly limit. The monthly entry
     * appears only when includeTitle is true.
     */
    public static PreferenceItem buildSpendLimitPreference(Context context, ControlAlertData alert, boolean includeTitle) {
        ControlAlertBitmap bitmap = alert.getControlAlertBitmap();
        boolean transactionEnabled = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 6);
        boolean monthlyEnabled = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 9);
        int icon = R.drawable.threshold_preferences_icon;
        String title = context.getString(R.string.control_spend_limits);

        List<String> subtitles = new ArrayList<String>();

        String text = null;
        // The second condition covers rows that would otherwise have no entry. Example:
        // transaction clear, monthly set and includeTitle false gives a disabled row, because the
        // monthly line needs includeTitle.
        if ((!transactionEnabled && !monthlyEnabled) ||
                (!transactionEnabled && !includeTitle))
        {
            icon = R.drawable.threshold_preferences_disabled_icon;
            text = context.getResources().getString(R.string.disabled);
        }
        else
        {
            if (transactionEnabled)
            {
                // The amount goes through Double.valueOf and is formatted with the card's currency
                // symbol. The control row shows the auth maximum transaction amount.
                subtitles.add(context.getString(R.string.app_cards_TransactionPreference_text)
                        + StringDecoder2.decodeString(-39, "cz")
                        + OnDotAppUtils.formatCurrency(context, Double.valueOf(alert.getDynamicAttributeValue().getAuthMaxTransactionAmount()), alert.getCardSummary().getCurrencySymbol()));
            }

            if (monthlyEnabled && includeTitle)
            {
                subtitles.add(context.getString(R.string.app_cards_MonthlySepndLimitPreference_text)
                        + StringDecoder2.decodeString(3, "9$")
                        + OnDotAppUtils.formatCurrency(context, Double.valueOf(alert.getDynamicAttributeValue().getAuthMonthlySpend()), alert.getCardSummary().getCurrencySymbol()));
            }

            // When both entries are present, the transaction limit comes before the monthly limit.
            text = joinWithSeparator(StringDecoder2.decodeString(7, "+("), subtitles);
        }

        return new PreferenceItem(icon, title, text);
    }

    public static PreferenceItem buildSpendLimitAlertPreference(Context context, ControlAlertData alert, boolean includeTitle) {
        ControlAlertBitmap bitmap = alert.getControlAlertBitmap();
        boolean transactionEnabled = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 6);
        boolean monthlyEnabled = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 9);
        int icon = R.drawable.threshold_preferences_icon;
        String title = context.getString(R.string.control_spend_limits);
        // The currency symbol is read before the branch, so getCardSummary is called even when the
        // row ends up disabled.
        String currencySymbol = alert.getCardSummary().getCurrencySymbol();

        String text = null;

        // Only the case where both bits are clear is blanked by resolveState. A clear transaction
        // bit with includeTitle false keeps the disabled text whatever the mode.
        if ((!transactionEnabled && !monthlyEnabled))
        {
            icon = R.drawable.threshold_preferences_disabled_icon;
            text = context.getResources().getString(R.string.disabled);
            if(resolveState(alert)!=1){text="";}
        } else if ((!transactionEnabled && !includeTitle)) {
            icon = R.drawable.threshold_preferences_disabled_icon;
            text = context.getResources().getString(R.string.disabled);
        } else {
            ControlAlertDynamicAttributeValue attributeValue = alert.getDynamicAttributeValue();
            List<String> alertsLimits = new ArrayList<>();

            if (transactionEnabled) {
                String str1 = context.getString(R.string.app_cards_TransactionPreference_text);
                str1 += StringDecoder.decodeString("f}", 92);
                // Alert rows show the alert minimum transaction amount and the alert monthly
                // spend, not the auth amounts used by the control row.
                String str2 = OnDotAppUtils.formatCurrency(context, Double.valueOf(attributeValue.getAlertMinimumTransactionAmount()), currencySymbol);
                alertsLimits.add(str1 + str2);
            }

            if (monthlyEnabled && includeTitle) {
                String str1 = context.getString(R.string.app_cards_MonthlySepndLimitPreference_text);
                str1 += StringDecoder.decodeString("cz", -7);
                String str2 = OnDotAppUtils.formatCurrency(context, Double.valueOf(attributeValue.getAlertMonthlySpend()), currencySymbol);
                alertsLimits.add(str1 + str2);
            }

            text = joinWithSeparator(StringDecoder.decodeString("/$", 3), alertsLimits);
        }

        return new PreferenceItem(icon, title, text);
    }

    // Joins the names of all options whose bit is set in the bitmap, or returns "none" when there are none
    private static String joinEnabledNames(Context context, int bitmap, List<Object> options) {
        // Each option is cast to a HashMap. One entry is parsed as a bit index and another
        // supplies the display name. A non-map option throws ClassCastException and a non-numeric
        // index throws NumberFormatException; neither is caught here.
        StringBuilder sb = new StringBuilder();

        if (options != null && !options.isEmpty()) {
            for (Object option : options) {
                HashMap<String, Object> map = (HashMap<String, Object>) option;

                int key = Integer.parseInt(map.get(StringDecoder2.decodeString(153, "{soLrmvthmm")).toString());

                // A name is appended only when its bit is set in the given bitmap, followed by a
                // separator. The last name therefore ends with a trailing separator.
                if (OnDotApiUtils.isBitSet(bitmap, key)) {
                    sb.append(map.get(StringDecoder2.decodeString(209, "5; $97.\u001488>0")).toString());
                    sb.append(StringDecoder2.decodeString(5, ")&"));
                }
            }
        }

        // A non-empty result is cut at the last occurrence of the decoded marker to drop the
        // trailing separator. When no name was appended, the localized "none" string is returned.
        String result = (sb.length() > 0)
                ? sb.substring(0, sb.lastIndexOf(StringDecoder2.decodeString(1431, ";8")))
                : context.getResources().getString(R.string.none);

        return result;
    }

    /**
     * Returns "" for a null or empty list, and returns null if
     * ControlAlertUtility.ArrayOutOfBoundsException is caught.
     */
    public static String joinWithSeparator(String separator, List<String> list) {
        try {
            if (list == null || list.isEmpty()) {
                return "";
            }

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i));
                // The separator goes only between elements. Example: ["A","B","C"] gives A,
                // separator, B, separator, C, while a one-element list gives that element alone.
                if (i != list.size() - 1) {
                    builder.append(separator);
                }
            }

            return builder.toString();
        } catch (ControlAlertUtility.ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Bit 3 of the alert-enabled bitmap gates the row. The names come from the alert
     * transaction-type bitmap, applied to the option list passed as merchantTypes.
     */
    public static PreferenceItem buildTransactionTypeAlertPreference(Context context, ControlAlertData alert, List<Object> merchantTypes) {
        ControlAlertBitmap bitmap =  alert.getControlAlertBitmap();
        int icon = R.drawable.transactions_preference_icon;
        String title = context.getString(R.string.threshold_transaction_type);
        boolean transactionTypeEnabled = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 3);

        String text;

        if (!transactionTypeEnabled)
        {
            icon = R.drawable.transactions_preference_disabled_icon;
            text = context.getResources().getString(R.string.disabled);
            // Same blanking rule as the other alert rows, so only mode 1 shows the disabled text.
            if(resolveState(alert)!=1){text="";}
        }
        else
        {
            text = joinEnabledNames(context, bitmap.getAlertTransactionTypeBitmap(), merchantTypes);
        }

        return new PreferenceItem(icon, title, text);
    }

    public static PreferenceItem buildTransactionTypePreference(Context context, ControlAlertData alert, List<Object> merchantTypes) {
        ControlAlertBitmap bitmap =  alert.getControlAlertBitmap();
        int icon = R.drawable.transactions_preference_icon;
        String title = context.getString(R.string.threshold_transaction_type);
        // The control variant tests bit 3 of the auth-enabled bitmap and selects names with the
        // auth transaction-type bitmap. It has no resolveState blanking.
        int bitmapToCheck = bitmap.getAuthEnabledBitmap();
        boolean transactionTypeEnabled = OnDotApiUtils.isBitSet(bitmapToCheck, 3);

        String text;

        if (!transactionTypeEnabled)
        {
            icon = R.drawable.transactions_preference_disabled_icon;
            text = context.getResources().getString(R.string.disabled);
        }
        else
        {
            text = joinEnabledNames(context, bitmap.getAuthTransactionTypeBitmap(), merchantTypes);
        }

        return new PreferenceItem(icon, title, text);
    }
}
