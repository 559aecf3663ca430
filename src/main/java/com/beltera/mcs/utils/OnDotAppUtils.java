package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.beltera.mcs.AppSettings;
import com.beltera.mcs.FormFieldValue;
import com.beltera.mcs.MCSApplication;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.SessionFlags;
import com.beltera.mcs.SessionState;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers the SDK's screens share: the mode the SDK runs in, the screen to return to, the server's
 * address, formatting of amounts, phone numbers and codes, text fields in error, and small view helpers.
 */
public class OnDotAppUtils {

    /** Fields of an entry of a settings list: the code and the text shown for it. */
    private static final String ENTRY_CODE = "code";
    private static final String ENTRY_LABEL = "label";

    private static String target;

    // region mode of the SDK

    /** The card area runs inside a host app (not as the SDK's own application). */
    public static boolean isSdkMode() {
        return !(MCSApplicationInstance.getInstance() instanceof MCSApplication);
    }

    public static boolean isCardApp() {
        return isSdkMode();
    }

    /** The SDK runs inside a host app and knows its application. */
    public static boolean isSdkEnabled() {
        return isSdkMode() && MCSApplicationInstance.isInitialized();
    }

    /** Inside a host app the card area shows cards only; accounts belong to the host. */
    public static boolean isCardOnlyMode(Context context) {
        return isCardApp();
    }

    /** Inside a host app the features the host provides are not offered by the card area. */
    public static boolean isFeatureRestricted(Context context) {
        return isSdkMode();
    }

    /** Inside a host app the host is told about the user's activity. */
    public static boolean shouldUpdateHostApp() {
        return isSdkMode();
    }

    /** Inside a host app the asset sync reports its status only; the host shows the progress. */
    public static boolean shouldReportStatusOnly() {
        return isSdkMode();
    }

    /** Log entries go to the host's logger only inside a host app. */
    public static boolean isLoggingEnabled() {
        return isSdkMode();
    }

    /** The title bar's second icon (menu of the screen) is offered outside a host app. */
    public static boolean isSecondaryViewEnabled() {
        return !isSdkMode();
    }

    /** Text fields are drawn as boxes in the colour of the edit text boxes. */
    public static boolean usesEditTextBox() {
        return true;
    }

    public static boolean isLoggedIn() {
        return SessionState.getInstance().isLoggedIn();
    }

    /** Sets whether the passcode lock is pending for the next screen that is shown. */
    public static void setEnabled(Context context, boolean lockPending) {
        SessionFlags.setEnabled(lockPending);
    }

    public static boolean isLockPending(Context context) {
        return SessionFlags.isEnabled();
    }

    /** The target of the link that is being opened. */
    public static void setTarget(String linkTarget) {
        target = linkTarget;
    }

    // endregion

    // region the screen to return to

    /** The landing screen of the card area. */
    public static Intent getLandingIntent(Context context) {
        return new Intent(context, LandingPageActivity.class);
    }

    public static Intent getLandingPageIntent(Context context) {
        return getLandingIntent(context);
    }

    public static Intent getMainIntent(Context context) {
        return getLandingIntent(context);
    }

    public static Intent getDashboardIntent(Context context) {
        return getLandingIntent(context);
    }

    public static Intent getHomeScreenIntent(Context context) {
        return getLandingIntent(context);
    }

    public static Intent getDefaultIntent(Context context) {
        return getLandingIntent(context);
    }

    public static Intent createLaunchIntent(Context context) {
        return getLandingIntent(context);
    }

    /** Starts the activity; from a context that is not an activity it starts in a new task. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing can show the intent
        }
    }

    // endregion

    // region server and app

    /** The address of the card-management server. */
    public static String getBaseUrl(Context context) {
        return ServerConfigManager.getInstance().getBaseUrl();
    }

    public static String getServerUrl(Context context) {
        return getBaseUrl(context);
    }

    public static String getAppHostUrl(Context context) {
        return getBaseUrl(context);
    }

    public static String getImageBaseUrl(Context context) {
        return getBaseUrl(context);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppParameterValue(Context context) {
        return getAppVersion(context);
    }

    /** The app's package and version. */
    public static String getAppInfo(Context context) {
        return context.getPackageName() + " " + getAppVersion(context);
    }

    /** The phone number of the device; empty without the permission to read it. */
    public static String getMsisdn(Context context) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = manager != null ? manager.getLine1Number() : null;
        return number != null ? number : "";
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        return isAppInstalled(packageName, context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.getActiveNetwork() != null;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Sets the language of the app's texts; a given activity is recreated in it. */
    public static void applyLanguage(Context context, String language, Activity activity) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        if (activity != null) {
            activity.recreate();
        }
    }

    /** The settings of the app changed: the resources cached from the old ones are dropped. */
    public static void refreshAppData(Context context) {
        ViewConstants.getCache().clear();
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /** A new empty file in the app's cache folder, to share with another app. */
    public static File createShareFile(Activity activity) throws IOException {
        File folder = new File(activity.getCacheDir(), "share");
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return File.createTempFile("share", null, folder);
    }

    // endregion

    // region values and texts

    /** The text of a code in a list of the settings; the code itself when the list has no entry for it. */
    public static String getLocalizedString(Context context, String code, String category, String listKey, String groupId) {
        List<Object> list = AppSettings.getInstance().getList(context, category, listKey, groupId);
        if (list != null && code != null) {
            for (Object item : list) {
                if (item instanceof Map) {
                    Map<?, ?> entry = (Map<?, ?>) item;
                    if (code.equalsIgnoreCase(String.valueOf(entry.get(ENTRY_CODE))) && entry.get(ENTRY_LABEL) != null) {
                        return entry.get(ENTRY_LABEL).toString();
                    }
                }
            }
        }
        return code;
    }

    public static String getAccountTypeCode(Context context, String code, String category, String listKey, String groupId) {
        return getLocalizedString(context, code, category, listKey, groupId);
    }

    /** The symbol of a currency code; the default currency without a code, the code for an unknown one. */
    public static String getCurrencySymbol(Context context, String currencyCode, String groupId) {
        if (TextUtils.isEmpty(currencyCode)) {
            return context.getString(R.string.default_currency);
        }
        return getCurrencySymbol(currencyCode);
    }

    public static String getCurrencySymbol(String currencyCode) {
        try {
            return Currency.getInstance(currencyCode.trim().toUpperCase(Locale.US)).getSymbol(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    public static String resolveCurrencySymbol(Context context, String currencyCode, String groupId) {
        return getCurrencySymbol(context, currencyCode, groupId);
    }

    /** An amount with two decimals and grouped thousands, after the symbol: "$1,234.50". */
    public static String formatAmount(Context context, Double amount, String currencySymbol) {
        double value = amount != null ? amount : 0d;
        return (currencySymbol != null ? currencySymbol : "") + String.format(Locale.getDefault(), "%,.2f", value);
    }

    public static String formatCurrency(Context context, double amount, String currencySymbol) {
        return formatAmount(context, amount, currencySymbol);
    }

    /** The number in a typed amount ("$1,234.50" gives 1234.5); 0 when there is none. */
    public static Double parseAmount(String text) {
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        String digits = text == null ? "" : text.replaceAll("[^0-9" + Pattern.quote(String.valueOf(separator)) + "]", "").replace(separator, '.');
        try {
            return digits.isEmpty() ? 0d : Double.valueOf(digits);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * A phone number for display, formatted for the device's country; with {@code formatted} false only its
     * digits.
     */
    public static String formatPhoneNumber(String number, boolean formatted) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        if (!formatted) {
            return PhoneNumberUtils.normalizeNumber(number);
        }
        String result = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return result != null ? result : number;
    }

    /** A nine-digit ZIP code is written as ZIP+4: "12345-6789". */
    public static String formatZipCode(String zipCode) {
        if (zipCode == null) {
            return "";
        }
        String digits = zipCode.replaceAll("[^0-9]", "");
        return digits.length() > 5 ? digits.substring(0, 5) + "-" + digits.substring(5) : digits;
    }

    public static boolean isValidZipCode(String zipCode) {
        return zipCode != null && zipCode.matches("\\d{5}(-\\d{4})?");
    }

    /** The last {@code count} characters; the whole text when it is shorter. */
    public static String getLastDigits(String text, int count) {
        if (text == null) {
            return "";
        }
        return text.length() > count ? text.substring(text.length() - count) : text;
    }

    public static String trimText(String text) {
        return text != null ? text.trim() : "";
    }

    public static boolean isTrue(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value) || "yes".equalsIgnoreCase(value);
    }

    /** A message marked so is shown in a dialog (else as an alert of the screen). */
    public static boolean shouldShowDialog(String flag) {
        return isTrue(flag);
    }

    /** The JSON text of a map. */
    public static String toJson(Map<String, ?> map) {
        return new Gson().toJson(map);
    }

    /** The JSON text of a parsed response value (maps, lists, strings, numbers); a value JSON can't hold throws. */
    public static String toJson(Object value) throws JSONException {
        Object json = JSONObject.wrap(value);
        if (json == null) {
            throw new JSONException("Not a JSON value: " + value);
        }
        return json.toString();
    }

    public static String mapToString(Map<String, ?> map) {
        return toJson(map);
    }

    public static String convertValue(Object value) {
        return new Gson().toJson(value);
    }

    public static String decodeValue(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * The password guidelines shown while a new password is typed: the rule of the server that the password
     * must match.
     */
    public static List<FormFieldValue> getPasswordGuidelines(Context context) {
        List<FormFieldValue> guidelines = new ArrayList<>();
        FormFieldValue rule = new FormFieldValue();
        rule.setLabel(context.getString(R.string.message_enter_valid_pwd));
        rule.setHint(ViewConstants.getPasswordRegex());
        rule.setRequired(true);
        guidelines.add(rule);
        return guidelines;
    }

    public static List<FormFieldValue> getPwdGuideLines(Context context) {
        return getPasswordGuidelines(context);
    }

    public static boolean isPasswordVisualAidEnabled(Context context) {
        return !getPasswordGuidelines(context).isEmpty();
    }

    // endregion

    // region views

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** A drawable showing a short text, such as "Show" at the end of a password field. */
    public static Drawable createTextDrawable(String text, Context context) {
        return new TextDrawable(text, context);
    }

    /** Shows the user names in the flipper, one after the other when there are several. */
    public static void showUserNames(Context context, String names, ViewFlipper flipper, Typeface typeface, boolean animate) {
        if (flipper == null) {
            return;
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        if (TextUtils.isEmpty(names)) {
            return;
        }
        for (String name : names.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            TextView view = new TextView(context);
            view.setText(name.trim());
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            if (typeface != null) {
                view.setTypeface(typeface);
            }
            flipper.addView(view);
        }
        if (animate && flipper.getChildCount() > 1) {
            flipper.setFlipInterval(2000);
            flipper.startFlipping();
        }
    }

    public static void setUserNames(Context context, String names, ViewFlipper flipper, Typeface typeface, boolean animate) {
        showUserNames(context, names, flipper, typeface, animate);
    }

    public static void populateUserNames(Context context, String names, ViewFlipper flipper, Typeface typeface, boolean animate) {
        showUserNames(context, names, flipper, typeface, animate);
    }

    public static void setupUserNameFlipper(Context context, String names, ViewFlipper flipper, Typeface typeface, boolean animate) {
        showUserNames(context, names, flipper, typeface, animate);
    }

    /** Tints the field's box. */
    public static void applyEditTextColor(EditText editText, int color) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color));
    }

    /** Marks a field in error (red box), or back to normal. */
    public static void setFieldError(Context context, EditText field, boolean error) {
        applyEditTextColor(field, ContextCompat.getColor(context, error ? R.color.Red : R.color.color_edittext_box));
        if (!error) {
            field.setError(null);
        }
    }

    public static void showEmptyFieldError(Context context, EditText field, boolean error) {
        setFieldError(context, field, error);
        if (error) {
            field.requestFocus();
        }
    }

    /** Marks a field in error with the message, or back to normal. */
    public static void showFieldError(Context context, EditText field, String message, boolean error) {
        setFieldError(context, field, error);
        if (error) {
            field.setError(message);
            field.requestFocus();
        }
    }

    /** Gives a radio button the colour of the app's primary buttons. */
    public static void styleRadioButton(AppCompatRadioButton radioButton) {
        CompoundButtonCompat.setButtonTintList(radioButton,
                ColorStateList.valueOf(ContextCompat.getColor(radioButton.getContext(), R.color.color_primary_button_background)));
    }

    public static void applyStyle(AppCompatRadioButton radioButton) {
        styleRadioButton(radioButton);
    }

    public static void setupView(AppCompatRadioButton radioButton) {
        styleRadioButton(radioButton);
    }

    /** Enables or disables a view with all views inside it; a disabled one is dimmed. */
    public static void setViewEnabled(boolean enabled, View view) {
        setEnabledTree(view, enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    private static void setEnabledTree(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledTree(group.getChildAt(i), enabled);
            }
        }
    }

    public static void setLayoutEnabled(boolean enabled, View view) {
        setViewEnabled(enabled, view);
    }

    public static void setButtonEnabled(boolean enabled, View button) {
        setViewEnabled(enabled, button);
    }

    public static void setVisible(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The views inside the layout are dropped when the screen goes. */
    public static void releaseView(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    public static void setKeyboardVisible(Context context, EditText field, boolean visible) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (visible) {
            field.requestFocus();
            manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }

    public static void setStatusBarColor(int color, Activity activity) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Screen readers move to the view. */
    public static void moveAccessibilityFocus(Context context, View view) {
        if (isAccessibilityEnabled(context)) {
            view.requestFocus();
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /** A drawable of the app by its name; null when there is none. */
    public static Drawable loadDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? ContextCompat.getDrawable(context, id) : null;
    }

    /** Shows or hides the progress dialog of the current screen. */
    public static void showLoading(Context context, boolean show) {
        Activity activity = MCSApplicationInstance.getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(show);
        }
    }

    /** Shows a message on the screen; with {@code finishOnClose} the screen closes with it. */
    public static void showMessage(String message, Activity activity, boolean finishOnClose) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showMessage(message, finishOnClose);
        } else {
            OnDotDialogUtils.showDialog(activity, activity.getString(R.string.app_appName_value), message);
        }
    }

    // endregion

    /** Clears the error of a field once the user types into it. */
    public static class FieldValidationWatcher implements TextWatcher {
        private final Context context;
        private final EditText field;

        public FieldValidationWatcher(Context context, EditText field) {
            this.context = context;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                setFieldError(context, field, false);
            }
        }
    }

    /** Clears the error of a field and moves to the next field once it is full. */
    public static class LinkedFieldWatcher extends FieldValidationWatcher {
        private final int length;
        private final EditText next;

        public LinkedFieldWatcher(Context context, int length, EditText field, EditText next) {
            super(context, field);
            this.length = length;
            this.next = next;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (s.length() >= length && next != null) {
                next.requestFocus();
            }
        }
    }

    /** Draws a short text in the colour and size of the app's hyperlinks. */
    private static class TextDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect bounds = new Rect();

        TextDrawable(String text, Context context) {
            this.text = text;
            paint.setColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.getTextBounds(text, 0, text.length(), bounds);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect area = getBounds();
            canvas.drawText(text, area.left, area.exactCenterY() - bounds.exactCenterY(), paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) Math.ceil(paint.measureText(text));
        }

        @Override
        public int getIntrinsicHeight() {
            return bounds.height();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** The numeric code of the home country (United States) that cards are issued in. */
    private static final int HOME_CARD_COUNTRY_CODE = 840;

    /** True when the card was issued outside the home country. */
    public static boolean isInternationalCard(Integer countryCode) {
        return countryCode != null && countryCode != HOME_CARD_COUNTRY_CODE;
    }

    /** The configured country with the given id among the countries of the group; null when there is none. */
    public static Map<String, Object> getCountryDetails(Context context, String countryId, String groupId) {
        List<Object> countries = AppSettings.getInstance().getList(context, StringDecoder2.decodeString(13, ""),
                StringDecoder2.decodeString(105, ""), groupId);
        if (countries == null || countryId == null) {
            return null;
        }
        for (Object country : countries) {
            if (country instanceof Map && countryId.equals(String.valueOf(((Map<?, ?>) country).get(StringDecoder2.decodeString(30, ""))))) {
                return (Map<String, Object>) country;
            }
        }
        return null;
    }

    /** The code of the configured country with the given id; empty when there is none. */
    public static String getCountryCode(Context context, String countryId, String groupId) {
        Map<String, Object> details = getCountryDetails(context, countryId, groupId);
        return details == null || details.get(StringDecoder2.decodeString(4, "")) == null ? "" : details.get(StringDecoder2.decodeString(4, "")).toString();
    }

    /** The name of the configured country with the given id; empty when there is none. */
    public static String getCountryName(Context context, String countryId, String groupId) {
        Map<String, Object> details = getCountryDetails(context, countryId, groupId);
        return details == null || details.get(StringDecoder2.decodeString(3, "")) == null ? "" : details.get(StringDecoder2.decodeString(3, "")).toString();
    }

    /** The time zone settings of a country: its configured entry, found by id in the group of the country code. */
    public static Map<String, Object> getTimeZoneDetails(Context context, String countryId, String countryCode) {
        return getCountryDetails(context, countryId, countryCode);
    }

    /** The flag of a country as text: the regional indicator symbols of its two-letter code. */
    public static String getCountryIcon(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return "";
        }
        String code = countryCode.toUpperCase(Locale.ROOT);
        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            flag.appendCodePoint(0x1F1E6 + code.charAt(i) - 'A');
        }
        return flag.toString();
    }
}
