/*
 * Builds Android views for form fields described by maps of field attributes, plus stand-alone
 * helpers for labels, section layouts, expiry-date rows, button styling and a loading dialog.
 * buildView reads the field's type and subtype, compares them with strings returned by
 * StringDecoder and hands the field to one builder: calendar row, checkbox, edit text, text view,
 * spinner or autocomplete, channel list or web view. Most builders set the field name as the
 * view's tag so callers can find the input again. Results are also kept in static fields (last
 * context, last edit-text layout, spinner lists, web page value, web view, loading dialog), so
 * each call overwrites what the previous one left, and all calls must run on the UI thread as
 * Android views require.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.BrandingConfigHolder;
import com.beltera.mcs.DarkModeUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WebViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordViewWithVisualAid;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TenuredChannel;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.views.CustomSpinner;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedImageButton;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.InstantAutoComplete;
import com.beltera.mcs.widgets.PasswordEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members: every builder shares the static fields below, and nothing here is
 * ever instantiated.
 */
public class FormFieldBuilder {

    /**
     * The one loading dialog shared by showLoadingDialog and dismissLoadingDialog; the reference
     * stays after dismissal, and showLoadingDialog checks isShowing before it builds a new one.
     */
    private static Dialog loadingDialog;

    /**
     * Overwritten by buildView and by every ChannelListAdapter constructor, so it always holds
     * whichever context was passed last.
     */
    static Context context;
    /**
     * Set by buildEditText and returned from it; the next call replaces it, so it refers only to
     * the most recently built edit-text layout.
     */
    static RelativeLayout inflatedLayout;

    /**
     * Filled by buildSpinner only while one of the two lists is empty, and never cleared in this
     * class; callers reach both lists through getValueList and getLabelList.
     */
    private static List<String> valueList = new java.util.ArrayList<>();
    private static List<String> labelList = new java.util.ArrayList<>();

    /**
     * Holds the web page attribute of the last field built by buildView's web view branch; it
     * stays null until such a field is built.
     */
    private static String currentValue = null;

    /**
     * The web view returned for the last web view field, kept so getWebView can reach it after
     * buildView has returned.
     */
    private static WebView webView = null;


    /**
     * The field map must hold both the type and the subtype entries, because toString is called on
     * each without a null check. The subtype is tested first, so a field with the calendar subtype
     * becomes a calendar row whatever its type. The branches are tried in order and the first
     * match wins. The early type tests ignore case; the later ones use equals and are
     * case-sensitive. An unrecognised type returns null, and the caller must handle that.
     */
    public static View buildView(Activity context, Map<String, Object> field, String fieldName, String value, String groupId, List<TenuredChannel> channels) {
        FormFieldBuilder.context = context;
        Object fieldType = field.get(StringDecoder.decodeString("", -66));
        String realFieldType = fieldType.toString();
        Object fieldSubType = field.get(StringDecoder.decodeString("", 44));
        String fieldSubTypeStr = fieldSubType.toString();


        // A subtype match here takes precedence over every type test below.
        if (fieldSubTypeStr.equalsIgnoreCase(StringDecoder.decodeString("", 99))) {
            return buildCalendarRow(context, field, fieldName);
        } else if (StringDecoder.decodeString("", 35).equalsIgnoreCase(realFieldType)) {
            return buildCheckBox(context, field, fieldName);
        } else if (StringDecoder.decodeString("", -16).equalsIgnoreCase(realFieldType) ||
                StringDecoder.decodeString("", 3).equalsIgnoreCase(realFieldType) ||
                StringDecoder.decodeString("", -82).equalsIgnoreCase(realFieldType) ||
                StringDecoder.decodeString("", 427).equalsIgnoreCase(realFieldType) ||
                StringDecoder.decodeString("", 5).equalsIgnoreCase(realFieldType) ||
                StringDecoder.decodeString("", 161).equalsIgnoreCase(realFieldType) || StringDecoder.decodeString("", 16).equalsIgnoreCase(realFieldType) || StringDecoder.decodeString("", 85).equalsIgnoreCase(realFieldType) || StringDecoder.decodeString("", 4).equalsIgnoreCase(realFieldType) || StringDecoder.decodeString("", 179).equalsIgnoreCase(realFieldType)) {
            // The raw type is passed on as the validation string, and buildEditText uses it to
            // choose the keyboard and any filters.
            return buildEditText(context, realFieldType, field, fieldName, value);
        } else if (StringDecoder.decodeString("", 18).equals(realFieldType)) {
            return buildTextView(context, field, fieldName);
        } else if (StringDecoder.decodeString("", 5).equals(realFieldType) || StringDecoder.decodeString("", 799).equals(realFieldType)) {
            // buildInputForType turns this type into either a spinner or an autocomplete field.
            return buildInputForType(context, realFieldType, field, fieldName, value);
        } else if (StringDecoder.decodeString("", 4).equals(realFieldType)) {
            // May return null when no channels are given, and that null is then what buildView
            // returns.
            return buildChannelList(context, fieldName, channels);
        } else if (StringDecoder.decodeString("", 989).equals(realFieldType)) {
            // The page value is stored in currentValue before resolveFieldValue runs, so
            // getCurrentValue reports it even for a view still loading.
            Object webPage = field.get(StringDecoder.decodeString("", 63));
            currentValue = webPage.toString();
            WebViewProvider webViewProvider = WebViewProvider.getInstance();
            // The page value is passed as resolveFieldValue's fieldName and the group id as its
            // fieldValue; the resulting address goes to WebViewProvider together with the raw page
            // value.
            String resolvedValue = resolveFieldValue(context, currentValue, groupId);
            webView = webViewProvider.getWebView(context, currentValue, resolvedValue, false);
            return webView;
        } else {
            return null;
        }
    }

    /**
     * Returns the live static list, not a copy; spinner adapters built by buildSpinner show this
     * same list.
     */
    public static List<String> getLabelList() {
        return labelList;
    }

    /**
     * Returns the live static value list that buildSpinner fills in step with the label list.
     */
    public static List<String> getValueList() {
        return valueList;
    }

    /**
     * Null until buildView has built a web view field.
     */
    public static String getCurrentValue() {
        return currentValue;
    }

    /**
     * Null until buildView has built a web view field; after that it is the most recent one.
     */
    public static WebView getWebView() {
        return webView;
    }

    /**
     * Inflates the shared edit-text layout, then chooses the keyboard type from the validation
     * string and field attributes, with the first matching branch winning. The common setup after
     * the branches (IME action, tag, validation watcher, hint, length filter, initial text, tint
     * and margins) then applies to editText and iLayout. field may be null; then only the
     * validation string decides, and no hint or length filter is set. The returned view is the
     * static inflatedLayout, which the password branches may replace with a different layout.
     */
    public static View buildEditText(Activity context, String validation, Map<String, Object> field, String fieldName, String value) {

        LayoutInflater inflator = context.getLayoutInflater();
        inflatedLayout = (RelativeLayout) inflator.inflate(R.layout.app_edit_text, null);
        CustomEditText editText = inflatedLayout.findViewById(R.id.text_input1);
        TextInputLayout iLayout = inflatedLayout.findViewById(R.id.text_input_layout);

        // The masked card-number case needs all three conditions: a non-null field, a matching
        // attribute value and the app_registration_cardNumberMask_enabled resource flag. When
        // field is non-null, the attribute must be present, or toString fails.
        if (field != null
                && field.get(StringDecoder.decodeString("", 75)).toString().equalsIgnoreCase(StringDecoder.decodeString("", 54))
                && context.getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled)) {
            // The number class combined with the password variation gives a numeric keypad, and
            // the transformation method shows each digit as a dot.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD); // number + password
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance()); // to make it "********"
        } else if (StringDecoder.decodeString("", 4).equalsIgnoreCase(validation)
                || StringDecoder.decodeString("", -27).equalsIgnoreCase(validation)) {
            // Only when the field has this key are the nested attributes read, one after another.
            // Each one tested must be present, because toString is called on each. Order: email,
            // raw decimal, decimal, trim-on-blur, then plain text.
            if (field != null && field.containsKey(StringDecoder.decodeString("", 5))) {
                Object emailTypeFlag = field.get(StringDecoder.decodeString("", 91));
                if (emailTypeFlag.toString().equalsIgnoreCase(StringDecoder.decodeString("", 76))) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else {
                    Object decimalTypeFlag = field.get(StringDecoder.decodeString("", 969));
                    if (decimalTypeFlag.toString().equalsIgnoreCase(StringDecoder.decodeString("", 6))) {
                        // setRawInputType changes only the content type that the keyboard sees and
                        // leaves the view's key listener as it was, unlike setInputType in the
                        // next branch.
                        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else {
                        Object decimalFlagOnly = field.get(StringDecoder.decodeString("", 159));
                        if (decimalFlagOnly.toString().equalsIgnoreCase(StringDecoder.decodeString("", 17))) {
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        } else {
                            Object trimTypeFlag = field.get(StringDecoder.decodeString("", 143));
                            if (trimTypeFlag.toString().equalsIgnoreCase(StringDecoder.decodeString("", 4))) {
                                // The visible-password variation keeps the text readable; this
                                // branch also trims the text whenever the field loses focus.
                                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                editText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                                    trimOnFocusLoss(v, hasFocus);
                                });
                            } else {
                                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                            }
                        }
                    }
                }
            } else {
                // A null field, or one without the key, still gets readable single-class text
                // input.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        } else if (StringDecoder.decodeString("", 84).equalsIgnoreCase(validation)) {
            // A password-validation field without this key keeps the default input type from the
            // inflated layout. The visual-aid view is used only when one of two attributes matches
            // and OnDotAppUtils.isPasswordVisualAidEnabled agrees; otherwise the separate
            // show/hide password layout is inflated.
            if (field != null && field.containsKey(StringDecoder.decodeString("", 5))) {
                Object visualAidFlag = field.get(StringDecoder.decodeString("", 6));
                if ((visualAidFlag.toString().equalsIgnoreCase(StringDecoder.decodeString("", 6))
                        || field.get(StringDecoder.decodeString("", 68)).toString().equalsIgnoreCase(StringDecoder.decodeString("", 1081)))
                        && OnDotAppUtils.isPasswordVisualAidEnabled(context)) {
                    PasswordViewWithVisualAid passwordWithVisualAid = new PasswordViewWithVisualAid(context);
                    CustomTextInputEditText et = passwordWithVisualAid.getEditText();
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et = passwordWithVisualAid.getEditText();
                    PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();
                    et.setTransformationMethod(
                            passwordTransformationMethod);
                    et = passwordWithVisualAid.getEditText();
                    // The long click is consumed, so the default long-press handling, such as text
                    // selection and the copy and paste actions, does not run on the password.
                    et.setOnLongClickListener(FormFieldBuilder::blockLongClick);
                    et = passwordWithVisualAid.getEditText();
                    et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    et = passwordWithVisualAid.getEditText();
                    et.setTag(fieldName);
                    Object fieldMaxLengthA = field.get(StringDecoder.decodeString("", 1551));
                    // The maximum length must be stored as an Integer, since it is cast directly;
                    // the field skips the filter when the value is null or equals the marker
                    // string.
                    if (fieldMaxLengthA != null && !fieldMaxLengthA.equals(StringDecoder.decodeString("", -30))) {
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter((Integer) fieldMaxLengthA);
                        passwordWithVisualAid.getEditText().setFilters(filterArray);
                    }
                    passwordWithVisualAid.setPwdGuideLines(OnDotAppUtils.getPasswordGuidelines(context));
                    // PasswordViewWithVisualAid must be a RelativeLayout for this assignment to
                    // compile; from here on, the returned layout is the visual-aid view.
                    inflatedLayout = passwordWithVisualAid;
                } else {
                    LayoutInflater inflaterPassword = context.getLayoutInflater();

                    // Replaces the layout from the start of the method with one that adds a
                    // show/hide text control beside the password input.
                    inflatedLayout = (RelativeLayout) inflaterPassword.inflate(R.layout.app_passwordedit_text, null);

                    // iLayout is re-pointed here, so the hint set after the branches lands on the
                    // layout that is returned.
                    iLayout = inflatedLayout.findViewById(R.id.text_input_layout);
                    CustomEditText passwordText = inflatedLayout.findViewById(R.id.text_input1);
                    TextView showTextView = inflatedLayout.findViewById(R.id.show_text);
                    passwordText.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordText.setTransformationMethod(
                            new PasswordTransformationMethod());
                    passwordText.setOnLongClickListener(FormFieldBuilder::consumeLongClick);
                    passwordText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    passwordText.setTag(fieldName);

                    // Each tap flips between masked and plain text, and the label of the control
                    // records which state is current.
                    showTextView.setOnClickListener(v -> {
                        togglePasswordVisibility(context, passwordText, showTextView, v);
                    });

                    Object fieldMaxLength = field.get(StringDecoder.decodeString("", 1485));
                    if (fieldMaxLength != null && !fieldMaxLength.equals(StringDecoder.decodeString("", 78))) {
                        // The same Integer precondition as in the visual-aid branch applies to
                        // this length value.
                        passwordText.setFilters(new InputFilter[]{new InputFilter.LengthFilter((Integer)
                                fieldMaxLength)});
                    }
                }
            }
        } else if (StringDecoder.decodeString("", 945).equalsIgnoreCase(validation)
                || StringDecoder.decodeString("", -91).equalsIgnoreCase(validation)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (StringDecoder.decodeString("", 6).equalsIgnoreCase(validation) ||
                StringDecoder.decodeString("", 5).equalsIgnoreCase(validation)) {
            // Both the container and the input are hidden, but the input still gets its tag and
            // initial value below, so a hidden field can carry a value without being shown.
            inflatedLayout.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
        } else if (StringDecoder.decodeString("", -49).equalsIgnoreCase(validation)) {
            editText.setInputType(InputType.TYPE_CLASS_DATETIME);
        } else if (StringDecoder.decodeString("", 29).equals(validation)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setMaxLines(1);
        }

        // From here on, the setup applies to editText from the first inflated layout.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setTag(fieldName);
        // Validation runs on every text change, including the setText call for the initial value
        // further down.
        editText.addTextChangedListener(new OnDotAppUtils.FieldValidationWatcher(context, editText));
        if (field != null) {
            // A non-null field must carry the hint attribute, since toString is called on it
            // directly.
            iLayout.setHint(field.get(StringDecoder.decodeString("", 4)).toString());
        }
        Object max = null;
        if (field != null)
            max = field.get(StringDecoder.decodeString("", 30));
        // Values other than null and the marker string must be Integers. validation is
        // dereferenced here, so it must be non-null whenever a maximum length is present.
        if (max != null && !max.equals(StringDecoder.decodeString("", 3))) {
            int maxLength = (Integer) max;
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxLength);
            if (!validation.equalsIgnoreCase(StringDecoder.decodeString("", 74))) {
                editText.setFilters(filterArray);
            }
        }

        // A null or empty value leaves the field showing its hint.
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
        editText.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_edittext_box)));
        OnDotAppUtils.applyEditTextColor(editText, ContextCompat.getColor(context, R.color.color_edittext_box));
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The -3dp left margin shifts the field slightly left; top and bottom get 5dp each,
        // converted to pixels by OnDotAppUtils.dpToPx.
        llParams.setMargins(OnDotAppUtils.dpToPx(-3, context), OnDotAppUtils.dpToPx(5, context), 0, OnDotAppUtils.dpToPx(5, context));
        inflatedLayout.setLayoutParams(llParams);
        return inflatedLayout;
    }

    /**
     * Returning true consumes the long click, so the view's default long-press behaviour does not
     * follow.
     */
    private static boolean blockLongClick(View v) {
        return true;
    }

    /**
     * Used by the plain password layout; like blockLongClick it consumes every long click.
     */
    private static boolean consumeLongClick(View v) {
        return true;
    }

    /**
     * Starts from the server URL stored in private shared preferences, falling back to
     * ServerConfigManager's base URL when no value is stored. The endpoint path is appended only
     * when it equals one specific value, compared without regard to case. Returns null when
     * UIInterfaceUtil.ParseException is caught.
     */
    private static String buildStoredKey(Context context) {
        try {
            StringBuilder key = new StringBuilder();
            SharedPreferences prefs = context.getSharedPreferences(StringDecoder2.decodeString(84, ""), Context.MODE_PRIVATE);
            String serverUrl = prefs.getString(StringDecoder2.decodeString(48, ""), ServerConfigManager.getInstance().getBaseUrl());
            if (StringDecoder2.decodeString(177, "").equalsIgnoreCase(ServerConfigManager.getInstance().getEndPointPath())) {
                key.append(serverUrl);
                key.append(ServerConfigManager.getInstance().getEndPointPath());
            } else {
                key.append(serverUrl);
            }
            return key.toString();
        } catch (UIInterfaceUtil.ParseException e) {
            return null;
        }
    }

    /**
     * Acts only when the field loses focus. The text is replaced only when OnDotAppUtils.trimText
     * changed it, so an unchanged field does not fire the text watchers again or reset its cursor.
     */
    private static void trimOnFocusLoss(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                String value = ((EditText) v).getText().toString();
                String trimmed = OnDotAppUtils.trimText(value);
                if (!value.equals(trimmed)) {
                    ((EditText) v).setText(trimmed);
                }
            } catch (UIInterfaceUtil.ParseException ex) {
            }
        }
    }

    /**
     * Hides the soft keyboard first, then decides the current state by comparing the control's
     * text with the show string. Removing the transformation method shows the password in plain
     * text; setting a new PasswordTransformationMethod masks it again. The content description
     * changes with the label, so accessibility services announce the action that a tap will now
     * perform.
     */
    private static void togglePasswordVisibility(Activity context, CustomEditText editText, TextView showTextView, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder2.decodeString(315, ""));
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (showTextView.getText().toString().equalsIgnoreCase(context.getString(R.string.show))) {
            showTextView.setText(R.string.hide);
            showTextView.setContentDescription(context.getString(R.string.hide_button));
            editText.setTransformationMethod(null);
        } else {
            showTextView.setText(R.string.show);
            showTextView.setContentDescription(context.getString(R.string.show_button));
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }
        // Puts the cursor after the last character once the transformation has changed.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Finds the input inside layouts inflated by buildEditText, because both app_edit_text and
     * app_passwordedit_text use the text_input1 id; the result is null when the view has no such
     * child.
     */
    public static CustomEditText findTextInput(View view) {
        try {
            return (CustomEditText) view.findViewById(R.id.text_input1);
        } catch (UIInterfaceUtil.ParseException ignore) {
            return null;
        }
    }

    /**
     * The label text comes from a field attribute that must be present.
     */
    public static CheckBox buildCheckBox(Context context, Map<String, Object> field, String fieldName) {

        CheckBox checkBox = new CheckBox(context);
        checkBox.setButtonDrawable(R.drawable.checkbox_selector);

        checkBox.setText(field.get(StringDecoder.decodeString("", 132)).toString());


        checkBox.setTextColor(ContextCompat.getColor(context, R.color.color_app_text));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int padding_in_dp = 16; // padding left - 16
        // Converts 16dp to pixels and rounds to the nearest pixel: at density 1.33125 it gives
        // 21.3 + 0.5 = 21.8, truncated to 21 px. This is added to the existing left padding,
        // between the selector drawable and the text.
        int padding_in_px = (int) (padding_in_dp * dm.density + 0.5f);
        checkBox.setPadding(checkBox.getPaddingLeft() + padding_in_px, checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());

        checkBox.setTag(fieldName);

        LinearLayout.LayoutParams llParams;
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);
        checkBox.setLayoutParams(llParams);
        return checkBox;
    }

    /**
     * The shared lists are filled only while one of them is empty, and only for one validation
     * value; that value comes from StringDecoder with the product 29 * 25 = 725. Once filled,
     * every later spinner shows the same options, whatever its field holds. Each option string is
     * used as both value and label, so the two lists stay the same length and in the same order.
     */
    public static Spinner buildSpinner(Activity context, String validation, Map<String, Object> field, String fieldName) {

        if (valueList.isEmpty() || labelList.isEmpty()) {
            List<String> tempValueList = new java.util.ArrayList<>();
            if (StringDecoder.decodeString("", 29 * 25).equals(validation)) {
                // asStringList does not check the element types, so the field's list entry must
                // hold only strings for the loop below.
                tempValueList = asStringList(field.get(StringDecoder.decodeString("", 94)));
            }
            // A missing list entry casts to null in asStringList and is skipped here, leaving the
            // shared lists empty.
            if (tempValueList != null) {
                for (String value : tempValueList) {

                    valueList.add(value);
                    labelList.add(value);
                }
            }
        }

        LayoutInflater inflator = context.getLayoutInflater();
        final CustomSpinner dropDown = (CustomSpinner) inflator.inflate(R.layout.app_dropdown_field, null);

        // The adapter works on labelList itself, not a copy, so later changes to that list show up
        // in this spinner's options.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.app_dropdown_text, labelList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.app_dropdown_text);
        dropDown.setAdapter(spinnerArrayAdapter);
        // The prompt is optional; the spinner works without it.
        if (field.get(StringDecoder.decodeString("", 6)) != null) {
            dropDown.setPrompt(field.get(StringDecoder.decodeString("", 1269)).toString());
        }
        dropDown.setTag(fieldName);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);
        dropDown.setLayoutParams(llParams);
        return dropDown;
    }

    /**
     * Handles two validation values: one builds a spinner, the other an autocomplete text field;
     * any other value returns null. Autocomplete options come from a list of maps in the field
     * when one is present, otherwise from the value split on spaces. When that produces no
     * options, a plain edit text is built instead.
     */
    public static View buildInputForType(Activity context, String validation, Map<String, Object> field, String fieldName, String value) {
        String newValidation = validation;
        if (StringDecoder2.decodeString(4, "").equals(newValidation)) {
            return buildSpinner(context, newValidation, field, fieldName);
        } else if (StringDecoder2.decodeString(5, "").equals(newValidation)) {
            List<String> container;
            if (field.get(StringDecoder2.decodeString(2067, "")) != null) {
                container = extractNames(field.get(StringDecoder2.decodeString(5, "")));
            } else {
                // Example: a value of "a b" gives the options "a" and "b".
                container = splitToList(value);
            }

            // Falls back to buildEditText with the same validation string, so that method's
            // branches decide the input type.
            if (container == null || container.isEmpty()) {
                return buildEditText(context, newValidation, field, fieldName, value);
            }

            // Create the autocomplete layout
            final InstantAutoComplete autoEdit;

            LayoutInflater inflatorFlat = context.getLayoutInflater();
            autoEdit = (InstantAutoComplete) inflatorFlat.inflate(R.layout.app_autoedit_text, null);
            // Every autocomplete built here gets this fixed id, in addition to the field-name tag.
            autoEdit.setId(R.id.optional_user_name);


            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.app_dropdown_text, container);
            autoEdit.setAdapter(adapter);

            // Switches off keyboard suggestions, so only the adapter's options are offered while
            // typing.
            autoEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            autoEdit.setTag(fieldName);
            // A threshold of 1 lets suggestions appear after the first typed character.
            autoEdit.setThreshold(1);
            // The hint attribute must be present, since toString is called on it directly.
            autoEdit.setHint(field.get(StringDecoder2.decodeString(9, "")).toString());
            autoEdit.setVisibility(View.VISIBLE);
            Object max = field.get(StringDecoder2.decodeString(58, ""));
            // The maximum length must be an Integer; the IME Next action is set only when a
            // maximum length is given.
            if (max != null && !max.equals(StringDecoder2.decodeString(10, ""))) {
                int maxLength = (Integer) max;
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(maxLength);
                autoEdit.setFilters(filterArray);
                autoEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            autoEdit.setSingleLine(true);
            // The right-hand compound drawable, at index 2, is the area that handleDropdownTouch
            // checks to open the list.
            autoEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.dropdown_gray), null);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParams.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);

            autoEdit.setLayoutParams(llParams);

            // Starts with the list closed; it opens as the user types or taps the drawable.
            autoEdit.dismissDropDown();
            // This touch listener is why setCursorRecursive leaves InstantAutoComplete views
            // alone: installing its own listener would replace this one.
            autoEdit.setOnTouchListener((v, event) -> handleDropdownTouch(autoEdit, v, event));
            autoEdit.setCursorVisible(true);

            return autoEdit;
        } else {
            return null;
        }
    }

    /**
     * Builds read-only centred text from a field attribute that must be present; it is tagged like
     * the inputs so callers can find it the same way.
     */
    public static TextView buildTextView(Context context, Map<String, Object> field, String fieldName) {
        TextView editText = new TextView(context);
        editText.setText(field.get(StringDecoder2.decodeString(108, "")).toString());
        editText.setTag(fieldName);
        TextViewCompat.setTextAppearance(editText, R.style.text_medium);
        editText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParams;
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);
        editText.setLayoutParams(llParams);
        return editText;
    }

    /**
     * Used as the channel selection listener in buildChannelList, so every selected channel value
     * is written to the error log after a prefix. The prefix index 823 / 130 is integer division
     * and evaluates to 6.
     */
    private static void logError(String arg) {

        StringBuilder s = new StringBuilder();
        s.append(StringDecoder.decodeString("", 823 / 130));
        s.append(arg);
        Log.e("", s.toString());
    }


    /**
     * A null list gives an empty list. Otherwise the object must be a java.util.ArrayList of maps,
     * because the cast to ArrayList is checked at run time. One string entry is taken from each
     * map; a map without it adds null to the result.
     */
    private static List<String> extractNames(Object listObj) {
        List<String> container = new ArrayList<>();

        if (listObj == null)
            return container;

        ArrayList<Map<String, Object>> namesContainer = (ArrayList<Map<String, Object>>) listObj;
        for (Map<String, Object> c : namesContainer) {
            container.add((String) c.get(StringDecoder2.decodeString(-16, "")));
        }

        return container;
    }

    /**
     * One listener shared by all edit texts whose cursors were hidden; a touch on any of them
     * shows the cursors across the whole window again.
     */
    static protected View.OnTouchListener focusTouchListener = (v, event) -> onTouchRefocus(v, event);

    /**
     * Walks the view tree depth first. Only visible, enabled EditText views are changed. When
     * cursors are hidden, plain edit texts also get focusTouchListener so that the next touch
     * restores them. InstantAutoComplete and PasswordEditText views are skipped for that listener,
     * which keeps the dropdown listener set in buildInputForType from being replaced. Nested
     * groups are reached by the recursion.
     */
    protected static void setCursorRecursive(View v, boolean visible) {
        try {
            if (v instanceof EditText) {
                EditText evu = (EditText) v;
                if (evu.getVisibility() == View.VISIBLE && evu.isEnabled()) {
                    ((EditText) v).setCursorVisible(visible);
                    if (!visible && !(v instanceof InstantAutoComplete) && !(v instanceof PasswordEditText)) {
                        ((EditText) v).setOnTouchListener(focusTouchListener);
                    }
                }
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    setCursorRecursive((((ViewGroup) v).getChildAt(i)), visible);
                }
            }
        } catch (UIInterfaceUtil.ParseException e) {
        }
    }

    /**
     * Restores the cursors from the root of the touched view's window. It returns false so the
     * touch is not consumed and the edit text still handles focus and cursor placement itself.
     */
    private static boolean onTouchRefocus(View v, MotionEvent event) {
        boolean touchedText = false;
        try {
            View rootView = v.getRootView();
            setCursorRecursive(rootView, true);
        } catch (UIInterfaceUtil.ParseException ignore) {
        }

        return touchedText;
    }

    // Opens the dropdown when the touch is released over the right-hand drawable.
    private static boolean handleDropdownTouch(final InstantAutoComplete autoEdit, View v, MotionEvent event) {
        // Index 2 is the right-hand drawable, which buildInputForType always sets, so it is not
        // null for views built there.
        Drawable[] drawables = autoEdit.getCompoundDrawables();
        if (event.getAction() == MotionEvent.ACTION_UP &&
                drawables != null &&
                event.getAction() == MotionEvent.ACTION_UP) {
            // Example: with getRight() at 1000 and a drawable 48 px wide, a release at a raw X of
            // 952 or more opens the list and consumes the event. Touches further left return
            // false, so normal text editing goes on.
            if (event.getRawX() >= (autoEdit.getRight() - autoEdit.getCompoundDrawables()[2].getBounds().width())) {
                autoEdit.showDropDown();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a null or empty channel list, so nothing is added to the form. The first
     * channel starts selected, and each selection is passed to logError.
     */
    public static View buildChannelList(Activity context, String fieldName, List<TenuredChannel> channels) {
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        LayoutInflater inflator = context.getLayoutInflater();
        RecyclerView channelView = (RecyclerView) inflator.inflate(R.layout.item_tenured_channel_recyclerview, null);

        ChannelListAdapter adapter = new ChannelListAdapter(context, channels, FormFieldBuilder::logError);
        channelView.setAdapter(adapter);
        // The layout manager gets the application context, while the adapter and inflater use the
        // activity.
        channelView.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        // With nested scrolling off, the list does not scroll on its own; it is sized to show
        // every row inside the outer scrolling form.
        channelView.setNestedScrollingEnabled(false);
        channelView.setTag(fieldName);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The height is one row per channel, using the bottom_navbar_height dimension as the row
        // height. The dimension is truncated to int before multiplying: 157.5 px becomes 157, and
        // three channels give 471 px.
        llParams.height = (int) context.getResources().getDimension(R.dimen.bottom_navbar_height) * adapter.getItemCount();
        channelView.setLayoutParams(llParams);
        return channelView;
    }

    /**
     * null passes through as null. Element types are not checked, so a non-string element shows up
     * only when it is later read as a String.
     */
    public static List<String> asStringList(Object o) {
        try {
            return (List<String>) o;
        } catch (UIInterfaceUtil.ParseException e) {
            return null;
        }
    }

    /**
     * A null or blank value gives an empty list. Otherwise the string is split on single spaces
     * into a fixed-size Arrays.asList list. Repeated or leading spaces give empty entries ("a  b"
     * gives "a", "", "b"), while trailing empty entries are dropped by String.split ("a b " gives
     * "a", "b").
     */
    private static List<String> splitToList(String value) {
        try {
            List<String> result = new ArrayList<>();
            if (value != null && value.trim().length() > 0) {
                result = Arrays.asList(value.split(" "));
            }

            return result;

        } catch (UIInterfaceUtil.ParseException e) {
            return null;
        }
    }

    /**
     * Puts two two-character numeric inputs, month then year, side by side in a horizontal
     * LinearLayout, the default orientation. Weight 1 each with a weight sum of 2 gives each half
     * the row. Each input's tag is fieldName plus its own suffix, and the year input has a 10dp
     * start margin as the gap. The month watcher gets the length 2 and the year field, and the
     * year field validates itself as it changes.
     */
    public static View buildExpiryDateRow(Activity context, String monthValue, String fieldName, String yearValue) {
        // Use linear layout
        LinearLayout layout = new LinearLayout(context);

        layout.setWeightSum(2);

        LayoutInflater inflator = context.getLayoutInflater();
        TextInputLayout eLayout = (TextInputLayout) inflator.inflate(R.layout.app_edit_text_expirydate, null);
        CustomEditText monthText = eLayout.findViewById(R.id.text_input1);
        // setRawInputType brings up the numeric keypad without changing the view's key listener.
        monthText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        monthText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        monthText.setTag(fieldName + StringDecoder2.decodeString(56, ""));
        monthText.setHint(context.getResources().getString(R.string.app_registration_monthTitle_text));
        monthText.setText(monthValue);
        monthText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        monthText.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_edittext_box)));
        OnDotAppUtils.applyEditTextColor(monthText, ContextCompat.getColor(context, R.color.color_edittext_box));
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        editTextParams.setMargins(OnDotAppUtils.dpToPx(0, context), OnDotAppUtils.dpToPx(0, context), OnDotAppUtils.dpToPx(0, context), 0);
        eLayout.setLayoutParams(editTextParams);
        layout.addView(eLayout);

        inflator = context.getLayoutInflater();
        TextInputLayout yLayout = (TextInputLayout) inflator.inflate(R.layout.app_edit_text_expirydate, null);
        CustomEditText yearText = yLayout.findViewById(R.id.text_input1);
        yearText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Done on the year field ends input for the pair, while the month field moves on with
        // Next.
        yearText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        yearText.setTag(fieldName + StringDecoder2.decodeString(103, ""));
        yearText.setHint(context.getResources().getString(R.string.app_registration_yearTitle_text));
        yearText.setText(yearValue);
        yearText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        yearText.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_edittext_box)));
        OnDotAppUtils.applyEditTextColor(yearText, ContextCompat.getColor(context, R.color.color_edittext_box));
        LinearLayout.LayoutParams editYearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        editYearParams.setMargins(OnDotAppUtils.dpToPx(10, context), OnDotAppUtils.dpToPx(0, context), OnDotAppUtils.dpToPx(0, context), 0);

        yLayout.setLayoutParams(editYearParams);

        layout.addView(yLayout);

        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llLayoutParams.setMargins(OnDotAppUtils.dpToPx(0, context), OnDotAppUtils.dpToPx(10, context), OnDotAppUtils.dpToPx(0, context), OnDotAppUtils.dpToPx(10, context));

        layout.setLayoutParams(llLayoutParams);

        monthText.addTextChangedListener(new OnDotAppUtils.LinkedFieldWatcher(context, 2, monthText, yearText));
        yearText.addTextChangedListener(new OnDotAppUtils.FieldValidationWatcher(context, yearText));

        return layout;
    }


    /**
     * Builds a horizontal row: a calendar image button with a 16dp right margin, then a text view
     * that fills the rest by weight. Both views send their clicks to the activity, so the context
     * passed in must implement View.OnClickListener or the casts fail. The button's tag is the
     * plain field name, while the text view's tag is a Pair of the field name and a fixed string,
     * so the shared click handler can tell the two views apart.
     */
    static View buildCalendarRow(Activity context, Map<String, Object> field, String fieldName) {
        // Use linear layout
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llLayoutParams.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);

        layout.setLayoutParams(llLayoutParams);

        layout.setWeightSum(1);

        OndotBrandedImageButton imageButton = new OndotBrandedImageButton(context);
        imageButton.setResourceDrawableName(StringDecoder.decodeString("", -75));
        imageButton.setBackgroundResource(R.drawable.travel_event_calendar_icon);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dim_42dp), (int) context.getResources().getDimension(R.dimen.dim_44dp));

        lParams.setMargins(0, 0, OnDotAppUtils.dpToPx(16, context), 0);

        imageButton.setTag(fieldName);
        imageButton.setOnClickListener((View.OnClickListener) context);

        imageButton.setLayoutParams(lParams);

        layout.addView(imageButton);


        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.weight = 1.0f;

        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, R.style.text_medium);

        // The text is set only when the field has the checked attribute; otherwise the text view
        // starts empty.
        if (field.get(StringDecoder.decodeString("", -14)) != null)
            textView.setText(field.get(StringDecoder.decodeString("", 189)).toString());

        final Pair<String, String> fieldData = Pair.create(fieldName,
                StringDecoder.decodeString("", 72));
        textView.setTag(fieldData);

        textView.setLayoutParams(textParams);
        textView.setOnClickListener((View.OnClickListener) context);
        layout.addView(textView);

        return layout;
    }

    /**
     * A null text returns a bare TextView with no style and no layout parameters. Otherwise top
     * and end are given in dp and converted; end is used as the right margin, and the gravity is
     * LEFT.
     */
    public static TextView buildLabel(Context context, String text,
                                      int style, int top, int end) {
        TextView label = new TextView(context);
        if (text == null) {
            return label;
        }
        label.setText(text);
        TextViewCompat.setTextAppearance(label, style);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0,
                OnDotAppUtils.dpToPx(top, context), OnDotAppUtils.dpToPx(end, context), 0);

        label.setGravity(Gravity.LEFT);
        label.setLayoutParams(params);
        return label;

    }

    /**
     * top is given in dp and converted, while bottom is passed to setMargins as it is, in pixels.
     * The heading TextView is always added as the first child, even when sectionName is null, and
     * callers add the section's fields after it.
     */
    public static LinearLayout buildSectionLayout(Context context, String sectionName, int top, int bottom) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, OnDotAppUtils.dpToPx(top, context), 0, bottom);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);


        //---Add Text view to this linear layout
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, R.style.text_medium);
        if (sectionName != null) {
            textView.setText(sectionName);
        }

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, 0, 0, 0);
        textView.setLayoutParams(textParams);


        layout.addView(textView);

        return layout;
    }

    /**
     * Turns a page name and a group id into a full address. For either of two page names (case
     * ignored), a group that is missing, empty, equal to app_default_group_id or equal to one
     * fixed value makes the method fall back to a replacement page name. Otherwise the group is
     * looked up in AppSettings; when it has the needed entry, the address is buildStoredKey's base
     * followed by that entry. Every other case returns the stored server URL, a separator, the
     * user's FI token and the page name. fieldName must be non-null.
     */
    public static String resolveFieldValue(Activity context, String fieldName, String fieldValue) {
        if (fieldName.equalsIgnoreCase(StringDecoder2.decodeString(-40, ""))) {
            if (fieldValue == null || fieldValue.isEmpty()
                    || fieldValue.equalsIgnoreCase(context.getResources().getString(R.string.app_default_group_id)) || fieldValue.equalsIgnoreCase(StringDecoder2.decodeString(29, ""))) {
                fieldName = StringDecoder2.decodeString(76, "");
            } else {
                Map<String, Object> group = AppSettings.getInstance().getGroup(context.getApplicationContext(), StringDecoder2.decodeString(8, ""), fieldValue);
                // Only a group that has this entry returns early; a group found without it falls
                // through to the default address built below.
                if (group != null && group.containsKey(StringDecoder2.decodeString(475, ""))) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(buildStoredKey((Context) context));
                    sb.append(group.get(StringDecoder2.decodeString(-90, "")).toString());
                    return sb.toString();
                }

                fieldName = StringDecoder2.decodeString(76, "");
            }
        } else if (fieldName.equalsIgnoreCase(StringDecoder2.decodeString(3, ""))) {
            if (fieldValue == null || fieldValue.isEmpty()
                    || fieldValue.equalsIgnoreCase(context.getResources().getString(R.string.app_default_group_id)) || fieldValue.equalsIgnoreCase(StringDecoder2.decodeString(2209, ""))) {
                fieldName = StringDecoder2.decodeString(6, "");
            } else {
                Map<String, Object> group = AppSettings.getInstance().getGroup(context.getApplicationContext(), StringDecoder2.decodeString(6, ""), fieldValue);
                if (group != null && group.containsKey(StringDecoder2.decodeString(153, ""))) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(buildStoredKey(context));
                    sb.append(group.get(StringDecoder2.decodeString(69, "")).toString());
                    return sb.toString();
                }

                fieldName = StringDecoder2.decodeString(6, "");
            }
        }
        StringBuilder value = new StringBuilder();

        // The server URL is read from private shared preferences, with ServerConfigManager's base
        // URL used when no value is stored.
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder2.decodeString(60, ""), Context.MODE_PRIVATE);
        String serverUrl = prefs.getString(StringDecoder2.decodeString(969, ""), ServerConfigManager.getInstance().getBaseUrl());
        value.append(serverUrl);
        value.append(StringDecoder2.decodeString(45, ""));
        value.append(MCSUserModel.getSharedInstance(context).getFiToken());
        // Appending an empty string leaves the value unchanged; the page name follows the token
        // directly.
        value.append("");
        value.append(fieldName);

        return value.toString();
    }

    /**
     * Shows channels as radio rows with a single selection. selectedPosition starts at 0, so the
     * first channel shows as checked before any tap. The constructor also overwrites the static
     * FormFieldBuilder.context. As a raw adapter, it casts each holder in onBindViewHolder to
     * ChannelViewHolder, which is the only holder type createRowHolder creates.
     */
    public static class ChannelListAdapter extends RecyclerView.Adapter {

        private List<TenuredChannel> channels;
        private OnChannelSelectedListener listener;
        private int selectedPosition;

        public ChannelListAdapter(Context context, List<TenuredChannel> channels, OnChannelSelectedListener listener) {
            this.selectedPosition = 0;
            FormFieldBuilder.context = context;
            this.channels = channels;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            try {
                // channels is always non-empty when the adapter is built by buildChannelList.
                return channels.size();
            } catch (UIInterfaceUtil.ParseException e) {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
            try {
                bindRow((ChannelViewHolder) holder, index);
            } catch (UIInterfaceUtil.ParseException e) {
                // do nothing for caught exception
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            try {
                return createRowHolder(parent, viewType);
            } catch (UIInterfaceUtil.ParseException e) {
                return null;
            }
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @NonNull
        public ChannelViewHolder createRowHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.row_radio_list, parent, false);
            return new ChannelViewHolder(view);
        }

        /**
         * A row is checked only when its index equals selectedPosition; because every row is
         * rebound after a tap, only one row stays checked.
         */
        public void bindRow(@NonNull ChannelViewHolder holder, int index) {
            if (channels != null && !channels.isEmpty()) {
                TenuredChannel channel = channels.get(index);

                holder.labelView.setText(channel.getDisplayValue());

                holder.radioButton.setChecked(index == selectedPosition);
            }
        }

        /**
         * The radio button and the whole row share one click handler, so a tap on either the label
         * or the button selects the channel.
         */
        class ChannelViewHolder extends RecyclerView.ViewHolder {
            AppCompatRadioButton radioButton;
            TextView labelView;

            public ChannelViewHolder(View view) {
                super(view);
                radioButton = view.findViewById(R.id.radiobutton_list_item);
                labelView = view.findViewById(R.id.label_list_item);

                View.OnClickListener click = this::onRowClicked;
                radioButton.setOnClickListener(click);
                view.setOnClickListener(click);
            }

            private void onRowClicked(View v) {
                // Records the new selection before rebinding, so bindRow checks the tapped row and
                // unchecks the rest.
                selectedPosition = getAdapterPosition();
                ChannelListAdapter.this.notifyDataSetChanged();
                // The listener receives the channel's value, not the display text shown in the
                // row.
                listener.onSelected(channels.get(selectedPosition).getValue());
            }
        }
    }

    /**
     * Without a branding holder or a secondary configuration, the button uses the primary or
     * secondary style and selector from resources. Otherwise a primary button gets text and
     * background colours parsed from the configuration; Color.parseColor throws
     * IllegalArgumentException for strings it cannot read. A secondary button gets an outline
     * drawable whose stroke width is in pixels. In dark mode the fill is transparent with a 2 px
     * stroke in the primary background colour; in light mode it is the app background with a 4 px
     * shadow-coloured stroke. Either way, the text uses the primary background colour.
     */
    public static void styleButton(Context context, boolean primary, OndotBrandedButton button) {
        try {
            if ((BrandingConfigHolder.getInstance() == null) || (BrandingConfigHolder.getInstance().getSecondaryConfig() == null)) {
                // get the default styling from the res folder.
                if (primary) {
                    button.setTextAppearance(R.style.primary_button);
                    button.setBackgroundResource(R.drawable.primary_button_selector);
                } else {
                    button.setTextAppearance(R.style.secondary_button);
                    button.setBackgroundResource(R.drawable.secondary_button_selector);
                }

                return;
            }

            CardAppBrandingConfiguration secondaryConfig = BrandingConfigHolder.getInstance().getSecondaryConfig();
            if (primary) {
                button.setTextColor(Color.parseColor(secondaryConfig.getColorPrimaryButtonText()));
                button.setBackgroundColor(Color.parseColor(secondaryConfig.getColorPrimaryButtonBackground()));
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                if (DarkModeUtils.isDarkMode(context)) {
                    gradientDrawable.setColor(context.getColor(R.color.Transparent));
                    gradientDrawable.setStroke(2, Color.parseColor(secondaryConfig.getColorPrimaryButtonBackground()));
                } else {
                    gradientDrawable.setStroke(4, context.getColor(R.color.color_secondary_button_shadow));
                    gradientDrawable.setColor(context.getColor(R.color.color_app_background));
                }

                button.setTextColor(Color.parseColor(secondaryConfig.getColorPrimaryButtonBackground()));
                button.setBackground(gradientDrawable);
            }
        } catch (UIInterfaceUtil.ParseException ignore) {
        }
    }

    /**
     * Does nothing for a null or finishing activity, or when the shared dialog is already showing;
     * any exception thrown by that check is ignored and a new dialog is built.
     */
    public static void showLoadingDialog(Activity activity) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
        } catch (Exception ignored) {
        }

        loadingDialog = new AppCompatDialog(activity);

        // Not cancelable, so the back button and outside taps cannot close it; only
        // dismissLoadingDialog does.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_loading);

        Window window = loadingDialog.getWindow();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // A transparent window background leaves only the layout's progress indicator and message
        // visible.
        window.setBackgroundDrawable(colorDrawable);

        ProgressBar progressIndicator = loadingDialog.findViewById(R.id.progress_bar);
        Drawable indeterminateDrawable = progressIndicator.getIndeterminateDrawable();

        // The spinner is tinted with the primary button background colour.
        indeterminateDrawable.setTint(ContextCompat.getColor(activity, R.color.color_primary_button_background));
        TextView loadingMessage = loadingDialog.findViewById(R.id.tv_progress_message);
        loadingMessage.setText(activity.getString(R.string.app_dialog_loading_processing));

        loadingDialog.show();
    }

    /**
     * Safe to call when no dialog exists or none is showing; the dialog reference is kept and
     * replaced on the next showLoadingDialog.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called with the value of the channel that was tapped.
     */
    public interface OnChannelSelectedListener {
        void onSelected(String channelValue);
    }

}
