/*
 * Static helpers that build new String-to-String request parameter maps from the session ID, a
 * session token from DcsManager, subscriber credentials, stored IDs and device data, with every
 * key produced by a StringDecoder or StringDecoder2 call. Ten of the twelve map builders call
 * addSessionToken, which leaves the token out instead of failing when
 * BuildRequestUtil.NullPointerException is thrown. Two methods concatenate values into a single
 * string instead of a map, one splits a date of birth into parts, and one wraps a location into a
 * ValidateLocationRequest. No state is kept between calls; each call reads current values from its
 * sources.
 */
package com.beltera.mcs;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.BuildRequestUtil;
import com.beltera.mcs.dcs.cardissuance.views.model.DateOfBirth;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class RequestParams {
    /**
     * Puts the session ID, the subscriber credentials and, when obtainable, the session token. If
     * BuildRequestUtil.NullPointerException reaches this catch, the method returns null rather
     * than a partial map, so callers must check for null.
     */
    public static Map buildBaseParams(Context context) {
        try {
            /**
             * Initialize map to hold params.
             */
            Map<String, String> mParams = new HashMap<>();
            /**
             * Add session ID.
             */
            mParams.put(StringDecoder2.decodeString(-14, ""), SessionManager.getSessionId(context));
            /**
             * Add unique credentials.
             */
            mParams.put(StringDecoder2.decodeString(100, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

            // A failure while fetching the token is absorbed inside addSessionToken, so the map is
            // still returned without the token, unlike a failure in the two puts above.
            addSessionToken(context, mParams);
            /**
             * Return map.
             */
            return mParams;
        } catch (BuildRequestUtil.NullPointerException e) {
            return null;
        }
    }

    /**
     * Has no try block, so an exception from the credentials lookup propagates to the caller
     * instead of producing null.
     */
    public static Map buildUserParams(Context context) {

        /**
         * Initialize map to hold params.
         */
        Map<String, String> mParams = new HashMap<>();

        addSessionToken(context, mParams);
        /**
         * Add user credentials.
         */
        mParams.put(StringDecoder.decodeString("", 231), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        /**
         * Return map of user params.
         */
        return mParams;
    }

    /**
     * Parses the server string with one decoded pattern, then formats day, month and year
     * separately, each with its own decoded pattern and time zone, into a DateOfBirth of strings.
     * Text the pattern cannot parse throws ParseException, and a null string throws from parse
     * before any formatting happens.
     */
    public static DateOfBirth parseDateOfBirth(String strDateOfBirth) throws ParseException {
        DateFormat mDateFormatServer = new SimpleDateFormat(StringDecoder.decodeString("", 3));
        Date mDate = mDateFormatServer.parse(strDateOfBirth);

        // The Calendar round trip yields a Date for the same instant, so the zones set on the
        // three formatters below decide which day, month and year are printed.
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        cal.setTimeZone(TimeZone.getTimeZone(StringDecoder.decodeString("", -16)));
        mDate = cal.getTime();

        // Each part gets its own formatter because both the pattern and the zone change between
        // parts; all three are local, so nothing is shared across calls.
        SimpleDateFormat formater = new SimpleDateFormat(StringDecoder.decodeString("", 1071));
        formater.setTimeZone(TimeZone.getTimeZone(StringDecoder.decodeString("", 989)));
        String formattedDay = formater.format(mDate);

        formater = new SimpleDateFormat(StringDecoder.decodeString("", 265));
        formater.setTimeZone(TimeZone.getTimeZone(StringDecoder.decodeString("", 38)));
        String formattedMonth = formater.format(mDate);

        formater = new SimpleDateFormat(StringDecoder.decodeString("", 6));
        formater.setTimeZone(TimeZone.getTimeZone(StringDecoder.decodeString("", 34)));
        String formattedYear = formater.format(mDate);

        return new DateOfBirth(formattedDay, formattedMonth, formattedYear);
    }

    /**
     * Holds only the session token, so if the token lookup fails inside addSessionToken the result
     * is an empty map rather than null.
     */
    public static Map buildCommonParams(Context context) {
        try {
            /**
             * Initialize map to hold params.
             */
            Map<String, String> mParams = new HashMap<>();

            addSessionToken(context, mParams);

            /**
             * Return map of user params.
             */
            return mParams;
        } catch (BuildRequestUtil.NullPointerException e) {
            return null;
        }
    }

    /**
     * Catches only BuildRequestUtil.NullPointerException, so a missing token leaves its key absent
     * from the map. Any other exception from the token lookup still reaches the calling builder.
     */
    private static void addSessionToken(Context context, Map<String, String> mParams) {
        try {
            mParams.put(StringDecoder.decodeString("", 28), DcsManager.getInstance().getSessionToken(context));
        } catch (BuildRequestUtil.NullPointerException ignore) {
        }
    }

    /**
     * Session ID, then credentials, then token; none of these puts is guarded here, so only a
     * token failure is absorbed.
     */
    public static Map buildAuthParams(Context context) {
        /**
         * Initialize map to hold params.
         */
        Map<String, String> mParams = new HashMap<>();
        /**
         * Add session ID.
         */
        mParams.put(StringDecoder.decodeString("", 48), SessionManager.getSessionId(context));
        /**
         * Add user credentials.
         */
        mParams.put(StringDecoder.decodeString("", 3), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

        addSessionToken(context, mParams);

        /**
         * Return map.
         */
        return mParams;
    }

    /**
     * Adds session ID, token and credentials, plus the DcsManager coordinates rendered with
     * toString when they are set.
     */
    public static Map buildSessionParams(Context context) {
        /**
         * Initialize map to hold params.
         */
        Map<String, String> mParams = new HashMap<>();
        /**
         * Add session ID.
         */
        mParams.put(StringDecoder2.decodeString(5, ""), SessionManager.getSessionId(context));

        addSessionToken(context, mParams);
        /**
         * Add credentials.
         */
        mParams.put(StringDecoder2.decodeString(136, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

        // Coordinates are optional: with none set the key is absent rather than mapped to null.
        if (DcsManager.getInstance().getCoordinates() != null) {
            mParams.put(StringDecoder2.decodeString(-23, ""), DcsManager.getInstance().getCoordinates().toString());
        }
        /**
         * Return map.
         */
        return mParams;
    }

    /**
     * String.valueOf turns the flag into "true" or "false" under a single decoded key next to the
     * token.
     */
    public static Map buildBooleanParams(Context context, boolean valueToSend) {
        /**
         * Create map to hold params.
         */
        Map<String, String> mParams = new HashMap<>();

        addSessionToken(context, mParams);
        /**
         * Add boolean value to request.
         */
        mParams.put(StringDecoder2.decodeString(129, ""), String.valueOf(valueToSend));
        /**
         * Return map.
         */
        return mParams;
    }

    /**
     * The int is sent as decimal text, for example -7 becomes "-7".
     */
    public static Map buildIntParams(Context context, int valueToSend) {
        /**
         * Create map to hold params.
         */
        Map<String, String> mParams = new HashMap<>();

        addSessionToken(context, mParams);
        /**
         * Add int value to request.
         */
        mParams.put(StringDecoder.decodeString("", 585), String.valueOf(valueToSend));
        /**
         * Return map.
         */
        return mParams;
    }

    /**
     * The key argument is stored as the value under a decoded key; HashMap accepts null, so a null
     * argument becomes a null value rather than an omitted entry.
     */
    public static Map buildStringParams(Context context, String key) {
        try {
            /**
             * Create map to hold params.
             */
            Map<String, String> mParams = new HashMap<>();

            addSessionToken(context, mParams);

            /**
             * Add string value to request.
             */
            mParams.put(StringDecoder.decodeString("", 1815), key);
            /**
             * Return map.
             */
            return mParams;
        } catch (BuildRequestUtil.NullPointerException e) {
            return null;
        }
    }

    /**
     * Same shape as buildStringParams but under a different decoded key and without the
     * null-returning catch.
     */
    public static Map buildValueParams(Context context, String key) {
        /**
         * Create map to hold params.
         */
        Map<String, String> mParams = new HashMap<>();

        addSessionToken(context, mParams);

        /**
         * Add string value to request.
         */
        mParams.put(StringDecoder.decodeString("", 1517), key);
        /**
         * Return map.
         */
        return mParams;
    }

    /**
     * Carries installation ID, stored biller, lookup and record IDs and credentials, but no
     * session token. Because HashMap accepts nulls, a getter returning null stores a null value
     * instead of dropping the key.
     */
    public static Map buildFlagParams(Context context, boolean readVerboseClosingPage) {
        /**
         * Create map to hold params.
         */
        Map<String, String> mParams = new HashMap<>();
        /**
         * Add installation ID.
         */
        mParams.put(StringDecoder2.decodeString(63, ""), new InstallationIdStore(context).getInstallationId().toString());
        /**
         * Add biller ID.
         */
        mParams.put(StringDecoder2.decodeString(6, ""), DcsPreference.getBillerId(context));
        /**
         * Add lookup ID.
         */
        mParams.put(StringDecoder2.decodeString(103, ""), DcsPreference.getLookupId(context));
        /**
         * Add record ID.
         */
        mParams.put(StringDecoder2.decodeString(158, ""), DcsPreference.getRecordId(context));
        /**
         * Add unique credentials.
         */
        mParams.put(StringDecoder2.decodeString(1581, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        /**
         * Add phone number when requested and available.
         */
        if (readVerboseClosingPage) {
            // The phone number is looked up only when readVerboseClosingPage is true, so a false
            // flag skips this read entirely.
            String phoneNumber = PhoneNumbers.getPhoneNumber(context);
            // TextUtils.isEmpty treats null and "" alike, so in both cases the phone key is left
            // out.
            if (!TextUtils.isEmpty(phoneNumber)) {
                mParams.put(StringDecoder2.decodeString(945, ""), phoneNumber);
            }
        }
        /**
         * Return map.
         */
        return mParams;
    }

    /**
     * Token plus one fixed pair whose key and value both come from decoder calls, so every call
     * sends the same constant.
     */
    public static Map buildStaticParams(Context context) {

        /**
         * Initialize map to hold params.
         */
        Map<String, String> mParams = new HashMap<>();

        addSessionToken(context, mParams);

        mParams.put(StringDecoder2.decodeString(-51, ""), StringDecoder2.decodeString(429, ""));
        /**
         * Return map.
         */
        return mParams;
    }

    /**
     * Concatenates a decoded prefix, the session token, a decoded separator and the session ID;
     * the empty appends add nothing. With token "T1" and session "S9" the result is prefix + "T1"
     * + separator + "S9". A null token or ID is appended as the text "null" by StringBuilder.
     */
    public static String buildSignatureString(Context context) {
        String token = DcsManager.getInstance().getSessionToken(context);

        String sessionId = SessionManager.getSessionId(context);

        // Token and session ID concatenated with decoded parts.
        return new StringBuilder()
                .append(StringDecoder.decodeString("", 32))
                .append(token)
                .append("")
                .append(StringDecoder.decodeString("", 2907))
                .append("")
                .append(sessionId)
                .toString();
    }

    /**
     * Collects installation ID, a fixed decoded value, brand, model, OS release, Android ID,
     * fingerprint and a decoded prefix joined to the app version, with no session token. A new
     * InstallationIdStore is built on each call.
     */
    public static Map buildDeviceInfoParams(Context context) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put(StringDecoder.decodeString("", 105), new InstallationIdStore(context).getInstallationId().toString());
        mParams.put(StringDecoder.decodeString("", -85), StringDecoder.decodeString("", 703));
        // Add brand
        mParams.put(StringDecoder.decodeString("", 589), OnDotApiUtils.getBrand());
        // Add model
        mParams.put(StringDecoder.decodeString("", -22), OnDotApiUtils.getModel());
        // Add OS Version
        mParams.put(StringDecoder.decodeString("", 112), Build.VERSION.RELEASE);
        // Add android ID
        mParams.put(StringDecoder.decodeString("", 36), OnDotApiUtils.getAndroidId(context));
        // Add Fingerprint
        mParams.put(StringDecoder.decodeString("", 459), OnDotApiUtils.getFingerprint(context));
        // Add Version
        mParams.put(StringDecoder.decodeString("", -19), StringDecoder.decodeString("", 40) + OnDotAppUtils.getAppVersion(context));

        // Latitude and longitude are added only when DcsManager has a location; String.valueOf
        // renders a double such as 37.5 as "37.5".
        Location currentLocation = DcsManager.getInstance().getCurrentLocation();
        if (currentLocation != null) {
            mParams.put(StringDecoder.decodeString("", 517), String.valueOf(currentLocation.getLatitude()));
            mParams.put(StringDecoder.decodeString("", 817), String.valueOf(currentLocation.getLongitude()));
        }

        return mParams;
    }

    /**
     * Joins biller ID, installation ID, lookup ID, record ID and credentials in that fixed order,
     * each preceded by its own decoded segment. Reordering the appends changes the resulting
     * string, and null values appear as "null".
     */
    public static String buildHashString(Context context) {
        String lookupId = DcsPreference.getLookupId(context);
        String recordId = DcsPreference.getRecordId(context);
        String billerId = DcsPreference.getBillerId(context);

        String callId = new InstallationIdStore(context).getInstallationId().toString();
        String mobileUserId = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();

        // Stored IDs and credentials concatenated with decoded parts.
        return new StringBuilder()
                .append(StringDecoder.decodeString("", 141))
                .append(billerId)
                .append("")
                .append(StringDecoder.decodeString("", 2623))
                .append("")
                .append(callId)
                .append("")
                .append(StringDecoder.decodeString("", 3))
                .append("")
                .append(lookupId)
                .append("")
                .append(StringDecoder.decodeString("", 6))
                .append("")
                .append(recordId)
                .append("")
                .append(StringDecoder.decodeString("", 4))
                .append("")
                .append(mobileUserId)
                .toString();
    }

    /**
     * Builds a Region from the zip code, address and the location's coordinates converted to
     * strings, then wraps it in a new request. The location must be non-null, since its
     * coordinates are read directly.
     */
    public static ValidateLocationRequest buildLocationRequest(Location location, String zpcode, String address) {
        ValidateLocationRequest.Region region = new ValidateLocationRequest.Region();
        region.setZipcode(zpcode);
        region.setAddress(address);
        region.setLatitude(String.valueOf(location.getLatitude()));
        region.setLongitude(String.valueOf(location.getLongitude()));
        ValidateLocationRequest validateLocationRequest = new ValidateLocationRequest();
        validateLocationRequest.setRegion(region);
        return validateLocationRequest;
    }
}
