/*
 * Collects static helpers that describe the device and its network, turn push-message HTML into
 * styled text, and build or test integer bit flags. getDeviceInfo is the main consumer: it fills a
 * top-level map with version, identity, locale and carrier values, plus a nested device map built
 * from the orientation, storage, battery, MCC/MNC, screen and app-type helpers. Identity and
 * app-token lookups read the in-memory config holders first and, for card apps, fall back to
 * stored card-app preferences. The HTML path runs cleanPushText, then stripPushSuffix, then
 * Html.fromHtml, and ends with trimTrailingNewline. The short methods at the end delegate to these
 * helpers under other names.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.os.LocaleListCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.CardAppConfigPrefs;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.DeviceConfigHolder;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.NetworkUtils;
import com.beltera.mcs.HtmlImageGetter;
import com.beltera.mcs.BatteryMonitor;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.InstallationIdStore;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so it serves purely as a namespace of helpers.
 */
public class OnDotApiUtils {

    /**
     * Private constructor. This class should not be instantiated
     */
    private OnDotApiUtils() {
        // The private constructor already blocks ordinary calls, and throwing here also stops an
        // instance being created through reflection.
        throw new IllegalStateException(StringDecoder.decodeString("",69));
    }


    /**
     * Resolves the country code of the given coordinates.
     *
     * @return Country code of the first geocoder result, or {@code currentCountry} if none is found.
     */
    public static String getCountryCode2(double lat, double lon, Geocoder geocoder, String currentCountry) {
        // Starts from the caller's country, so an empty result or any exception returns it
        // unchanged.
        String result=currentCountry;
        System.out.println(StringDecoder.decodeString("",118));
        try {
            // Asks for at most one address, so only the nearest match is considered.
            // getFromLocation can throw IOException when no geocoder backend is reachable, and the
            // catch below handles that.
            List<Address> list =
                    geocoder.getFromLocation(lat, lon, 1);
            // isEmpty() runs here before the null test on the next line, so a null list throws and
            // ends in the catch, which still returns currentCountry.
            System.out.println(StringDecoder.decodeString("",-66)+list.isEmpty());
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                // An address can have no country code, and then null is returned rather than
                // currentCountry.
                result=(address.getCountryCode());
                System.out.println(StringDecoder.decodeString("",5)+result+" "+list.get(0).getPostalCode());
            }
            return result;
        } catch (Exception e) {
            System.out.println(StringDecoder.decodeString("",493)+e.toString());
            return result;
        }
    }

    /**
     * Returns a symbolic name for the current orientation of the default display.
     *
     * @param context Application context.
     * @return Orientation name.
     */
    public static String getOrientationName(Context context) {
        try {
            // The display rotation comes back as one of the four Surface.ROTATION_* constants, 0
            // through 3, and each maps to its own decoded name.
            int displayRotation = ((WindowManager) context.getSystemService(StringDecoder.decodeString("", -100)))
                    .getDefaultDisplay().getOrientation();
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    return (StringDecoder.decodeString("",57));
                case Surface.ROTATION_90:
                    return (StringDecoder.decodeString("",287));
                case Surface.ROTATION_180:
                    return (StringDecoder.decodeString("",3));
                case Surface.ROTATION_270:
                    return (StringDecoder.decodeString("",10));
                default:
                    // Reached only for a value outside the four rotation constants.
                    return (StringDecoder.decodeString("",83));
            }
        } catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }

    }

    /**
     * Strips matches of a pattern from the input, then behaves like {@code Html.fromHtml()} with a
     * call to {@code trimTrailingNewline()} incorporated.
     *
     * @param html String to be transformed from HTML format.
     * @return Transformed string with stripped trailing newline.
     */
    public static Spanned fromHtml(String html) {
        try {
            // Matches of the pattern are removed before parsing, so they never reach
            // Html.fromHtml. Compact mode separates block elements with single newlines, and the
            // last of these is then cut by trimTrailingNewline.
            return trimTrailingNewline(Html.fromHtml(html.replaceAll(StringDecoder2.decodeString(6,""), ""),
                    Html.FROM_HTML_MODE_COMPACT));
        } catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }
    }

    /**
     * Cleans a push message and parses it as HTML, loading its images through {@link HtmlImageGetter}.
     */
    public static Spanned fromHtmlWithImages(String content, String image,Context context, HtmlImageGetter.LoadCallback callback) {

        // Content that lacks the first decoded marker gets a decoded prefix. Content that already
        // has it instead has every occurrence of a second decoded string replaced by that marker.
        if (!content.contains(StringDecoder.decodeString("",6))) {

            content= new StringBuilder().append(StringDecoder.decodeString("",70)).append(content).toString();
        }
        else{
            content=content.replace(StringDecoder.decodeString("",5),StringDecoder.decodeString("",6));
        }
        // Cleaning runs after the prefix step, so the tap-hint texts are stripped from the final
        // string that will be parsed.
        content=cleanPushText(context,content);

        Drawable fail_drawable;

        // The drawable loaded from the image name goes to HtmlImageGetter along with the callback.
        // Html.fromHtml asks that getter for a drawable for each img tag it meets.
        fail_drawable=OnDotAppUtils.loadDrawable(context, image);

        // Legacy mode separates block elements with blank lines, and no tag handler is passed, so
        // unknown tags are ignored.
        return trimTrailingNewline((Spannable) Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY,
                new HtmlImageGetter(fail_drawable,context,callback), null));
    }

    /**
     * Removes last "\n" char from Spanned object
     *
     * @param spanned Spanned object.
     * @return Transformed string with stripped trailing newline.
     */
    private static SpannableStringBuilder trimTrailingNewline(Spanned spanned) {
        // Copies the text and its spans into a mutable builder, so the deletion below never
        // changes the caller's object.
        SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
        // Only one trailing newline is removed: "a\n\n" becomes "a\n". An empty input is returned
        // unchanged.
        if (sb.toString().endsWith("\n")) {
            sb.delete(sb.length() - 1, sb.length());
        }


        return sb;
    }

    /**
     * Replaces every occurrence of one decoded string with another, trims surrounding whitespace,
     * then removes the tap hints through stripPushSuffix.
     */
    private static String cleanPushText(Context context,String message) {
        try {
            return stripPushSuffix(context,message.replace(StringDecoder2.decodeString(1271,""), StringDecoder2.decodeString(71,"")).trim());
        } catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }
    }
    /**
     * Removes both localized tap-hint strings wherever they occur. The position of the first
     * tap-for-details hint in the original message decides whether a preceding comma is cut as
     * well.
     */
    public static String stripPushSuffix(Context context,String message) {
        String TAP_FOR_DETAILS = context.getString(R.string.app_pushnotification_tap_for_details);
        String TAP_REASONS_FOR_DENIAL = context.getString(R.string.app_pushnotification_tap_reasons_for_denail);
        // index is measured in the untouched message. After the first replace, every character
        // before index stays in place, because only text from index onward is removed.
        int index = message.indexOf(TAP_FOR_DETAILS.intern());
        String result = message.replace(TAP_FOR_DETAILS.intern(), "");
        result = result.replace(TAP_REASONS_FOR_DENIAL.intern(), "");
        // Example: for "Purchase approved, Tap for details", with the hint text "Tap for details",
        // index is 19. Position 17 holds ',', so the result is "Purchase approved".
        if (index >= 0) {
            // Drop the comma that preceded the removed text
            if (index >= 2 && result.charAt(index - 2) == ',') {
                // Cutting at the comma drops the comma, the space and everything after index,
                // including any text that followed the hint.
                return result.substring(0, index - 2) + "";
            }
            // Without a comma two positions back, the text around the removed hint is kept as it
            // is.
            return result;
        }
        return result;
    }

    /**
     * Computes the floor of the base-2 logarithm with doubles. log2(8) gives 3, and log2(10) gives
     * 3 because the cast truncates 3.32. For 0, Math.log yields -Infinity, which casts to
     * Integer.MIN_VALUE. A negative input yields NaN, which casts to 0.
     */
    public static int log2(int value) {
        try {
            return (int) (Math.log(value) / Math.log(2));
        } catch (OnDotApiUtils$NullPointerException e) {
            return 0;
        }

    }

    /**
     * Java shifts use only the low five bits of bit, so bit 32 tests bit 0. Example: isBitSet(5,
     * 2) computes 5 & 4 = 4, which gives true.
     */
    public static boolean isBitSet(int value, int bit) {
        return (value & (1 << bit)) != 0;
    }

    /**
     * Example: clearBits(7, 0, 2) computes 7 & ~1 & ~4 = 2. With no bits given, value is returned
     * unchanged, and a repeated bit has no extra effect.
     */
    public static int clearBits(int value, int... bits) {
        for (int bit : bits) {
            value &= ~(1 << bit);
        }
        return value;
    }

    /**
     * ORs each bit onto startValue, so bits that are already set stay set. Example:
     * buildBitMask(1, 3) = 1 | 8 = 9.
     */
    public static int buildBitMask(int startValue, int... bits) {
        try {
            int result = startValue;
            for (int bit : bits) {
                result |= (1 << bit);
            }
            return result;
        } catch (OnDotApiUtils$NullPointerException e) {
            return 0;
        }

    }


    /**
     * Adds 2^bit for each entry through double arithmetic, and the compound += narrows each sum
     * back to int. Unlike buildBitMask, a repeated bit counts twice: sumPowersOfTwo(1, 1) = 4. Bit
     * 31 saturates to Integer.MAX_VALUE instead of setting the sign bit.
     */
    public static int sumPowersOfTwo(int... bits) {
        int result = 0;
        for (int bit : bits) {
            result += Math.pow(2, bit);
        }
        return result;
    }

    public static String extractFirstMatch(String inputString) {
        // Define the pattern
        Pattern pattern = Pattern.compile(StringDecoder.decodeString("",174));
        String result=null;
        // Only search when the input contains the marker
        if (inputString.contains(StringDecoder.decodeString("",49))) {
            // Keep the first group of the last match

            Matcher matcher = pattern.matcher(inputString);
            // Each find overwrites result, so the return is group 1 of the last match. It is null
            // when nothing matches, or when group 1 did not take part in that match.
            while (matcher.find()) {
                result = matcher.group(1);
            }
        }

        return result;
    }

    public static String getNetworkCountry(Context context){
        try {
            // The returned service is cast to TelephonyManager. getNetworkCountryIso gives the
            // lowercase two-letter country code of the registered network, or an empty string when
            // the device is not registered.
            TelephonyManager spTelephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString("",51));
            return spTelephonyManager.getNetworkCountryIso();
        } catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }

    }
    public static String getCountryName(Context context) {
        // Same network-country lookup, but the code is turned into a country name in the default
        // locale. For example, "fr" becomes "France" under an English locale, because Locale
        // upper-cases the country code.
        String countryCode = ((TelephonyManager) context.getSystemService(StringDecoder2.decodeString(21,""))).getNetworkCountryIso();

        if (!TextUtils.isEmpty(countryCode)) {
            Locale locale = new Locale("", countryCode);
            return locale.getDisplayCountry();
        }

        // Returns an empty string, not null, when no network country is known.
        return "";
    }

    /**
     * Lookup order is the in-memory deployment configuration first. Card apps then log an error
     * and read stored card-app preferences; other apps fall back to the bundled token resource.
     */
    public static String getAppToken(Context context) {
        if (OnDotAppUtils.isCardApp()) {
            if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().getConfiguration() != null) {
                return DeploymentConfigHolder.getInstance().getConfiguration().getAppToken();
            }
            // No deployment configuration in memory: fall back to the stored one
            AppLogger appLogger = new AppLogger();
            appLogger.logError(StringDecoder.decodeString("",2), StringDecoder.decodeString("",161));
            return CardAppConfigPrefs.loadConfiguration(context).getCardAppDeploymentConfiguration().getAppToken();
        }
        if (DeploymentConfigHolder.getInstance() != null && DeploymentConfigHolder.getInstance().getConfiguration() != null) {
            return DeploymentConfigHolder.getInstance().getConfiguration().getAppToken();
        }
        return context.getString(R.string.app_appToken_value);
    }

    public static String getDeviceUniqueId2(Context context) {
        String result;
        String msisdn;

        // Card apps read the device id from the in-memory device configuration, or from stored
        // preferences when it is absent. Other apps use the locally generated installation id,
        // converted with toString.
        if (OnDotAppUtils.isCardApp()) {
            if (DeviceConfigHolder.getInstance() == null || DeviceConfigHolder.getInstance().getConfiguration() == null) {
                AppLogger appLogger = new AppLogger();
                // Despite its name, msisdn here holds only the first argument passed to logError.
                msisdn= StringDecoder2.decodeString(75,"");


                appLogger.logError(msisdn,StringDecoder2.decodeString(6,""));

                result = CardAppConfigPrefs.loadConfiguration(context).getCardAppDeviceConfiguration().getDeviceUniqueId();
            } else
                result = DeviceConfigHolder.getInstance().getConfiguration().getDeviceUniqueId();
        } else {
            result = new InstallationIdStore(context).getInstallationId().toString();
        }
        return result;
    }

        /**
         * Builds a new map on each call. Keys are decoded strings, and most values are strings.
         * The one exception is the nested device map stored under the final key, which
         * getDeviceInfo's callers receive together with the top-level values.
         */
        public static Map<String, Object> getDeviceInfo(Context context) {
            Map<String, Object> map = new HashMap<>();

            // Add API versions to the map
            map.put(StringDecoder.decodeString("",85), context.getString(R.string.app_cbesAPIVersion_value));
            map.put(StringDecoder.decodeString("",5), context.getString(OnDotAppUtils.isCardApp() ? R.string.app_product_version : R.string.app_version));

            // Add device information to the map
            map.put(StringDecoder.decodeString("",125), OnDotApiUtils.getDeviceUniqueId2(context));
            map.put(StringDecoder.decodeString("",96), StringDecoder.decodeString("",42));
            String msisdn = OnDotAppUtils.getMsisdn(context);
            // The phone-number entry is added only when getMsisdn returns a non-empty value. The
            // stored value is a decoded prefix followed by a second getMsisdn call.
            if (!(msisdn.equalsIgnoreCase(""))) {
                map.put(StringDecoder.decodeString("",3233), StringDecoder.decodeString("",6) + OnDotAppUtils.getMsisdn(context));
            }
            map.put(StringDecoder.decodeString("",851), Build.VERSION.RELEASE);
            // The value may be empty when the device is not registered on a network.
            map.put(StringDecoder.decodeString("",6), getNetworkCountry(context));
            map.put(StringDecoder.decodeString("",2205), getCarrierInfo(context));
            map.put(StringDecoder.decodeString("",1935), LocaleListCompat.getDefault().get(0).getLanguage());
            map.put(StringDecoder.decodeString("",40), context.getString(R.string.app_supportedfeature_capabilitiesBitmap_value));

            Map<String, String> deviceMap = new HashMap<>();
            deviceMap.put(StringDecoder.decodeString("",3), getDevice());
            deviceMap.put(StringDecoder.decodeString("",5), getManufacturer());
            deviceMap.put(StringDecoder.decodeString("",101), getModel());
            deviceMap.put(StringDecoder.decodeString("",6), getScreenSize());
            // The first entry of SUPPORTED_ABIS is the ABI the device prefers most.
            deviceMap.put(StringDecoder.decodeString("",-10), Build.SUPPORTED_ABIS[0]);
            deviceMap.put(StringDecoder.decodeString("",246), getOrientationName(context));
            deviceMap.put(StringDecoder.decodeString("",-25), getFreeStorageGb(context));
            deviceMap.put(StringDecoder.decodeString("",28), getBatteryLevel(context));
            deviceMap.put(StringDecoder.decodeString("",146), getChargingState(context));
            deviceMap.put(StringDecoder.decodeString("",1421), LocaleListCompat.getDefault().get(0).toString());
            // MCC and MNC go in as two separate entries, and both are empty strings when the
            // operator code is unavailable.
            Pair<String, String> mccMnc = getMccMnc(context);
            deviceMap.put(StringDecoder.decodeString("",105), mccMnc.first);
            deviceMap.put(StringDecoder.decodeString("",705), mccMnc.second);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String applicationName = applicationInfo.loadLabel(context.getPackageManager()).toString();
            deviceMap.put(StringDecoder.decodeString("",137), applicationName);
            // The card-app check wins first. Otherwise the companion-app boolean resource picks
            // between the two remaining decoded type names.
            String appType;
            if (OnDotAppUtils.isCardApp()) {
                appType = StringDecoder.decodeString("",32);
            } else if (context.getResources().getBoolean(R.bool.app_isCompanionApp_enabled)) {
                appType = StringDecoder.decodeString("",22);
            } else {
                appType = StringDecoder.decodeString("",6);
            }

            deviceMap.put(StringDecoder.decodeString("",1215), appType);

            deviceMap.put(StringDecoder.decodeString("",825), context.getApplicationInfo().packageName);
            // Records the current time as epoch milliseconds in string form.
            deviceMap.put(StringDecoder.decodeString("",165), String.valueOf(
                    (new Date().getTime())
            ));
            deviceMap.put(StringDecoder.decodeString("",55), getCountryName(context));
            deviceMap.put(StringDecoder.decodeString("",38), LocaleListCompat.getDefault().get(0).getDisplayLanguage());

            map.put(StringDecoder.decodeString("",-40), deviceMap);

            return map;
    }
    /**
     * Starts from a decoded default value, which is kept when there is no Wi-Fi and no operator
     * name.
     */
    public static String getCarrierInfo(Context context) {
        String carrierInfo= StringDecoder2.decodeString(477,"");

        // On Wi-Fi, a fixed decoded value is returned before telephony is queried at all.
        if (NetworkUtils.isWifiConnected(context)) {
            carrierInfo = StringDecoder2.decodeString(4,"");

            return carrierInfo;

        }


        String operator = getNetworkOperatorName2(context);
        if (!TextUtils.isEmpty(operator)) {
            carrierInfo = operator;
            try {
                // The operator name is followed by a decoded separator and then the network
                // generation label.
                carrierInfo += StringDecoder2.decodeString(945,"");

                carrierInfo += getNetworkType(context);

            } catch (Exception e) {
                // If the network-type lookup throws, only the bare operator name is kept, which
                // drops the separator already appended.
                carrierInfo = operator;
            }
        }
        return carrierInfo;
    }

    /**
     * Maps the active network to a label. No network, or a network that is not connected, gives an
     * empty string. Wi-Fi gets one label, and mobile networks are grouped by subtype into four
     * generation labels.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decodeString(1333,""));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return "";
            }
            switch (networkInfo.getType()) {
                case (ConnectivityManager.TYPE_WIFI): {
                    return StringDecoder2.decodeString(50,"");
                }
                case (ConnectivityManager.TYPE_MOBILE): {
                    switch (networkInfo.getSubtype()) {
                        case (TelephonyManager.NETWORK_TYPE_GPRS):
                        case (TelephonyManager.NETWORK_TYPE_EDGE):
                        case (TelephonyManager.NETWORK_TYPE_CDMA):
                        case (TelephonyManager.NETWORK_TYPE_1xRTT):
                        case (TelephonyManager.NETWORK_TYPE_IDEN):
                        case (TelephonyManager.NETWORK_TYPE_GSM): {
                            return StringDecoder2.decodeString(155,"");
                        }
                        case (TelephonyManager.NETWORK_TYPE_UMTS):
                        case (TelephonyManager.NETWORK_TYPE_EVDO_0):
                        case (TelephonyManager.NETWORK_TYPE_EVDO_A):
                        case (TelephonyManager.NETWORK_TYPE_HSDPA):
                        case (TelephonyManager.NETWORK_TYPE_HSUPA):
                        case (TelephonyManager.NETWORK_TYPE_HSPA):
                        case (TelephonyManager.NETWORK_TYPE_EVDO_B):
                        case (TelephonyManager.NETWORK_TYPE_EHRPD):
                        case (TelephonyManager.NETWORK_TYPE_HSPAP):
                        case (TelephonyManager.NETWORK_TYPE_TD_SCDMA): {
                            return StringDecoder2.decodeString(4,"");
                        }
                        case (TelephonyManager.NETWORK_TYPE_LTE):
                        case (TelephonyManager.NETWORK_TYPE_IWLAN):
                        case 19: // LTE carrier aggregation, no public constant
                            return StringDecoder2.decodeString(67,"");
                        case (TelephonyManager.NETWORK_TYPE_NR):
                            return StringDecoder2.decodeString(216,"");
                        default:
                            // Mobile subtypes not listed above get an empty string.
                            return "";
                    }
                }
                default: {
                    return "";
                }
            }
        } catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }
    }


    /**
     * Splits the network operator code into mobile country code and mobile network code.
     *
     * @param context Application context.
     * @return MCC and MNC, both empty if the operator code is unavailable.
     */
    public static Pair<String, String> getMccMnc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(StringDecoder2.decodeString(3,""));
            // The operator code is the three-digit MCC followed by a two- or three-digit MNC.
            String networkOperator = tm.getNetworkOperator();
            String mcc = "";
            String mnc = "";
            if (!TextUtils.isEmpty(networkOperator)) {
                // parseInt drops leading zeros. "310026" gives MCC "310" and MNC "26", while
                // "23401" gives "234" and "1".
                mcc = String.valueOf(Integer.parseInt(networkOperator.substring(0, 3)));
                mnc = String.valueOf(Integer.parseInt(networkOperator.substring(3)));
            }
            return new Pair<>(mcc, mnc);
        } catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }
    }

    public static String getFreeStorageGb(Context context) {
        // Measures the filesystem that holds the app's external files directory. Available blocks
        // times block size gives the number of bytes the app can still use.
        StatFs stats = new StatFs(context.getExternalFilesDir(null).getAbsolutePath());
        // Casting the block size to float first makes the multiplication run in float, which
        // avoids long-to-int issues at the cost of precision.
        float availableSpaceInBytes = (float) stats.getBlockSizeLong() * stats.getAvailableBlocksLong();
        // Dividing by 1073741824, which is 2^30, gives gibibytes: 5368709120 bytes becomes 5.0
        // before formatting. Locale.US keeps a dot as the decimal separator whatever the device
        // locale is.
        return String.format(Locale.US, StringDecoder2.decodeString(96,""), availableSpaceInBytes / (float)1073741824);
    }

    public static String getBatteryLevel(Context context) {
        try {
            // Once the monitor has received a value, it takes priority over querying the system
            // service.
            if (BatteryMonitor.getInstance().hasReceived()) {
                return String.valueOf(BatteryMonitor.getInstance().getBatteryLevel());
            }
            BatteryManager bm = (BatteryManager)context.getSystemService(StringDecoder2.decodeString(4,""));
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage from 0 to 100.
            return String.valueOf(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        } catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }
    }

    public static String getChargingState(Context context) {
        // Uses the same priority as getBatteryLevel: the monitor's cached state first, then the
        // system service.
        if (BatteryMonitor.getInstance().hasReceived()) {
            return String.valueOf(BatteryMonitor.getInstance().isCharging());
        }
        BatteryManager bm = (BatteryManager)context.getSystemService(StringDecoder.decodeString("",-1));
        int status=bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        // A full battery counts as charging, so a device that is full and still on the charger
        // reports "true".
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        return String.valueOf(isCharging);
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getScreenSize() {
        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Appends width then height in pixels, then a decoded suffix. The empty string between
            // them adds nothing, so 1080 and 2340 become "10802340" before the suffix.
            return (new StringBuilder())
                    .append(metrics.widthPixels)
                    .append("")
                    .append(metrics.heightPixels)
                    .append(StringDecoder2.decodeString(5,""))
                    .toString();
        } catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }
    }
    /**
     * Used only by getCarrierInfo. It returns the alphabetic name of the registered operator,
     * which is empty when the device is not registered.
     */
    private static String getNetworkOperatorName2(Context context)
    {
        try {

            TelephonyManager spTelephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString("",6));
            return spTelephonyManager.getNetworkOperatorName();
        }    catch (OnDotApiUtils$NullPointerException e) {
            return null;
        }

    }
    /**
     * Returns null for null or empty input, and also when the decoded charset name is not
     * supported. Decoding turns '+' into a space and %XX sequences into characters: "a%20b+c"
     * becomes "a b c".
     */
    public static String urlDecode(String encodedString) {
        String decodedString = null;
        // Check if the string is not null or empty
        if (!TextUtils.isEmpty(encodedString)) {
            try {
                // Decode URL parameters
                decodedString = URLDecoder.decode(encodedString, StringDecoder2.decodeString(6,""));
            } catch (UnsupportedEncodingException e) {
                // Leave the result null
            }
        }

        return decodedString;
    }

    // The names some callers use for the helpers above.

    public static int bitmapOf(int[] bits) {
        // Like the next two methods, this is a plain alias of sumPowersOfTwo, so repeated bits are
        // summed rather than ORed.
        return sumPowersOfTwo(bits);
    }

    public static int toBitmap(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int buildFlags(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    /**
     * Unlike the alias group above, this ORs bits onto an existing value, so repeats and
     * already-set bits are harmless.
     */
    public static int setBits(int value, int[] bits) {
        return buildBitMask(value, bits);
    }

    /**
     * This and the next two methods all test a single bit through isBitSet.
     */
    public static boolean hasCapability(int value, int bit) {
        return isBitSet(value, bit);
    }

    public static boolean isCapabilityEnabled(int value, int bit) {
        return isBitSet(value, bit);
    }

    public static boolean hasFlag(int value, int bit) {
        return isBitSet(value, bit);
    }

    public static String getDeviceId(Context context) {
        return getDeviceUniqueId2(context);
    }

    public static String formatMessageDetail(Context context, String message) {
        // May return null when cleanPushText catches its exception.
        return cleanPushText(context, message);
    }

    public static String extractLogoUrl(String message) {
        // Returns group 1 of the last pattern match, or null when there is none.
        return extractFirstMatch(message);
    }

    public static String formatCredentials(String credentials) {
        // Returns null for empty input and when the charset is unsupported.
        return urlDecode(credentials);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID is a hexadecimal string. From Android 8 onward, it differs for each
        // combination of app signing key, user and device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return the fingerprint of the build the device runs.
     */
    public static String getFingerprint(Context context) {
        // The fingerprint identifies the installed OS build, not the individual device.
        return Build.FINGERPRINT;
    }
}
