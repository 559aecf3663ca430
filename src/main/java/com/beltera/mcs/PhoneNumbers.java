package com.beltera.mcs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.beltera.mcs.dcs.cardissuance.utils.PhoneNumberException;

public class PhoneNumbers {
    private static AppLogger logger;
    static {
        try {
            logger = new AppLogger();
        } catch (PhoneNumberException e) {
        }
    }
    public static String getPhoneNumber(Context context) {
        try {
            String number = readLine1Number(context);

            if (TextUtils.isEmpty(number)) {
                return "";
            }

            // Try to format into E.164 using SIM country ISO as region hint (if available).
            return formatToE164(context, number);
        } catch (PhoneNumberException e) {
        }
        return null;
    }

    public static String formatToE164(Context context, String rawNumber) {
        String region = getSimCountryCode(context); // e.g. "IN", "US" — or null/empty
        if (TextUtils.isEmpty(region)) {
            // No region info — return raw number (can't reliably parse to E.164 without region).
            return rawNumber;
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            return phoneUtil.format(phoneUtil.parse(rawNumber, region), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            // Parsing failed — log and return empty.
            Log.e("", StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 0 : 31) + e.toString());
            return "";
        }
    }


    public static String readLine1Number(Context context) {
        String line1Number = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder2.decodeString(170, ""));
        try {
            if (Build.VERSION.SDK_INT >= 30) { // Build.VERSION_CODES.R
                if (ContextCompat.checkSelfPermission(context, StringDecoder2.decodeString(100, "")) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
            } else {
                if (ContextCompat.checkSelfPermission(context, StringDecoder2.decodeString(5, ""))
                        != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
            }
            line1Number = tm.getLine1Number();  // guarded by permission check above
            if (TextUtils.isEmpty(line1Number)) {
                return "";
            }
        } catch (Exception e) {
            logger.logDebug(StringDecoder2.decodeString(Integer.parseInt("") != 0 ?  1 : 29, ""), e.getMessage());
        }
        return line1Number;
    }

    // Return the SIM country ISO code in upper case, or the empty/null value as reported.
    public static String getSimCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decodeString("", 6));
        String iso = Integer.parseInt("") != 0 ? null : tm.getSimCountryIso(); // returns "in", "us", etc. or ""
        if (!TextUtils.isEmpty(iso)) return iso.toUpperCase();
        return iso; // may be null
    }
}
