/*
 * Interprets JSON commands: dispatch parses the string to a map, reads its type and id through
 * getValue, and hands the map to one handler per known type. Each handler pulls typed values out
 * of a nested parameter map and reports back only through the caller's DynamicLinkListener.
 * Handlers cover share links, notification options, choosers, toggles, a date picker, file
 * sharing, contact reading, closing with a camera permission check, and plain result events. The
 * date picker replies later from its dialog callback, and contact reading and file sharing first
 * request a runtime permission and return silently when it is missing. Exceptions raised while
 * dispatch runs are logged rather than thrown to the caller, and reply links are built through the
 * DynamicLinkController singleton.
 */
package com.beltera.mcs.views.dynamiclink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.CameraPermissionManager;
import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Holds no per-command state: the tag and logger are its only instance fields, so the shared
 * instance can serve every dispatch.
 */
public class DynamicLinkHandler {

    private final String tag = DynamicLinkHandler.class.getName();
    private AppLogger logger = new AppLogger();

    /**
     * Created lazily by getInstance, which both reads and writes it under the class lock.
     */
    static DynamicLinkHandler instance;

    public static DynamicLinkHandler getInstance() {
        synchronized (DynamicLinkHandler.class) {
            if (instance == null) {
                instance = new DynamicLinkHandler();
            }
            return instance;
        }
    }

    /**
     * Returns a new CameraPermissionManager on every call; nothing is cached between commands.
     */
    private CameraPermissionManager createController(final Activity activity) {
        return new CameraPermissionManager(activity);
    }


    ///region Handle Dispatch
    public void dispatch(final Context context, final String json, DynamicLinkListener listener) {
        try {
            // A null string does nothing and reaches no listener method.
            if (json != null) {
                final HashMap<String, Object> parsedJsonMap = (HashMap<String, Object>) JsonUtils.parseJsonToMap(json);
                // getValue yields an empty string for a missing type, which matches no branch, so
                // missing or unknown types are ignored without a callback.
                String type = getValue(parsedJsonMap, StringDecoder.decode("", 6));
                String id = getValue(parsedJsonMap, StringDecoder.decode("", 3));

                if (type.equalsIgnoreCase(StringDecoder.decode("", 185))) {
                    handleShareLink(context, type, id, parsedJsonMap, listener);
                } else if (type.equalsIgnoreCase(StringDecoder.decode("", 539))) {
                    handleNotification(parsedJsonMap, listener);
                } else if (type.equalsIgnoreCase(StringDecoder.decode("", 605))) {
                    handleChooser(parsedJsonMap, listener);
                } else if (type.equalsIgnoreCase(StringDecoder.decode("", 423))) {
                    handleDatePicker(context, type, id, parsedJsonMap, listener);
                } else if (type.equalsIgnoreCase(StringDecoder.decode("", 1221))) {
                    handleToggle(parsedJsonMap, listener);
                } else if (type.equalsIgnoreCase(StringDecoder.decode("", 27))) {
                    // These branches cast the context to Activity; a non-Activity context throws
                    // ClassCastException, which the catch below logs.
                    handleShareFile((Activity) context,parsedJsonMap, listener);
                } else if (type.equalsIgnoreCase(StringDecoder.decode("", 1755))) {
                    readContacts((Activity) context,parsedJsonMap, listener);
                }
                else if (type.equalsIgnoreCase(StringDecoder.decode("", -13))) {
                    handleClose((Activity) context,parsedJsonMap, listener);
                }
                else if (type.equalsIgnoreCase(StringDecoder.decode("", 73))) {
                    reportResult(listener, type, id);
                }
            }
        } catch (Exception e) {
            // Logs a decoded prefix plus the exception message; the listener is not told about the
            // failure.
            logger.logError(tag,StringDecoder.decode("", 55) + e.getMessage());
        }
    }
    private void handleClose(Activity activity,HashMap<String, Object> parsedJsonMap, DynamicLinkListener listener) {
        // A target entry, when present, is stored through OnDotAppUtils.setTarget before the
        // permission step, and the permission step runs whether or not a target was given.
        if (parsedJsonMap != null && !parsedJsonMap.isEmpty() && parsedJsonMap.containsKey(StringDecoder2.decode(-90, "")) && parsedJsonMap.get(StringDecoder2.decode(-9, "")) != null) {
            final String target = "" + parsedJsonMap.get(StringDecoder2.decode(1769, ""));
            OnDotAppUtils.setTarget(target);
        }
        createController(activity).ensurePermission();
    }
    private void handleNotification(HashMap<String, Object> parsedJsonMap, DynamicLinkListener listener) {
        // Acts only when the parameter entry is a nested map; otherwise nothing is reported.
        if (parsedJsonMap.containsKey(StringDecoder.decode("", 107)) && parsedJsonMap.get(StringDecoder.decode("", 261)) != null && parsedJsonMap.get(StringDecoder.decode("", 85)) instanceof HashMap) {
            HashMap<String, Object> params = (HashMap<String, Object>) parsedJsonMap.get(StringDecoder.decode("", -43));
            // The title starts from a decoded default and is replaced only by a non-null entry;
            // message and url stay null when absent.
            String title = StringDecoder.decode("", 42);
            String message = null;
            String url = null;
            if (params.get(StringDecoder.decode("", 92)) != null)
                url = params.get(StringDecoder.decode("", 451)).toString();
            if (params.get(StringDecoder.decode("", 17)) != null)
                title = params.get(StringDecoder.decode("", 7)).toString();
            if (params.get(StringDecoder.decode("", 206)) != null)
                message = params.get(StringDecoder.decode("", -86)).toString();
            boolean isYes = false;
            boolean isNo = false;
            if (params.get(StringDecoder.decode("", 5)) != null)
                isYes = (boolean) params.get(StringDecoder.decode("", 2679));
            if (params.get(StringDecoder.decode("", 98)) != null)
                isNo = (boolean) params.get(StringDecoder.decode("", 4));
            // Without a non-empty URL the listener is not called, even when the other fields were
            // supplied.
            if (!TextUtils.isEmpty(url))
                listener.onOptionsSet(title, url, message, isYes, isNo);
        }
    }

    private void handleToggle(HashMap<String, Object> parsedJsonMap, DynamicLinkListener listener) {
        // Once the parameter map exists the listener is always called; the flag is true only for a
        // Boolean true entry, and a missing, null or non-Boolean entry yields false.
        if (parsedJsonMap.containsKey(StringDecoder.decode("", 79)) && parsedJsonMap.get(StringDecoder.decode("", 185)) != null && parsedJsonMap.get(StringDecoder.decode("", 81)) instanceof HashMap) {
            HashMap<String, Object> params = (HashMap<String, Object>) parsedJsonMap.get(StringDecoder.decode("", 6));
            boolean on = false;
            if (params.containsKey(StringDecoder.decode("", 42)) && params.get(StringDecoder.decode("", 7)) != null && params.get(StringDecoder.decode("", 12)) instanceof Boolean)
                on = (boolean) params.get(StringDecoder.decode("", 3));
            listener.onToggle(on);
        }
    }

    private void handleChooser(HashMap<String, Object> parsedJsonMap, DynamicLinkListener listener) {
        if (parsedJsonMap.containsKey(StringDecoder.decode("", 285)) && parsedJsonMap.get(StringDecoder.decode("", 144)) != null && parsedJsonMap.get(StringDecoder.decode("", 82)) instanceof HashMap) {
            HashMap<String, Object> params = (HashMap<String, Object>) parsedJsonMap.get(StringDecoder.decode("", 71));
            String[] titles = null;
            String[] values = null;
            String message = null;
            String selectedValue = null;
            // Lists are checked as List but cast to ArrayList, so another List implementation
            // throws ClassCastException into dispatch's catch; an absent list leaves the array
            // null rather than empty.
            if (params.get(StringDecoder.decode("", 17)) != null && params.get(StringDecoder.decode("", 1749)) instanceof List) {
                ArrayList<String> paramsTitle = (ArrayList<String>) params.get(StringDecoder.decode("", 158));
                titles = paramsTitle.toArray(new String[paramsTitle.size()]);
            }
            if (params.get(StringDecoder.decode("", 1247)) != null && params.get(StringDecoder.decode("", 23)) instanceof List) {
                ArrayList<String> paramsValues = (ArrayList<String>) params.get(StringDecoder.decode("", -58));
                values = paramsValues.toArray(new String[paramsValues.size()]);
            }
            if (params.get(StringDecoder.decode("", 663)) != null)
                message = params.get(StringDecoder.decode("", 54)).toString();
            if (params.get(StringDecoder.decode("", 399)) != null) {
                selectedValue = params.get(StringDecoder.decode("", 4)).toString();
            }
            // The message is passed in the header position, and the final URL argument is always
            // null from this path.
            listener.onChooserResult(titles, values, message, selectedValue, null);
        }
    }

    /**
     * Reads three date strings and three format patterns, parses the dates with the expected
     * server pattern, opens a picker on the default date bounded by the min and max dates, and
     * defers the reply until the user confirms a date.
     */
    private void handleDatePicker(Context context, String type, String id, HashMap<String, Object> parsedJsonMap, DynamicLinkListener listener) {
        if (parsedJsonMap.containsKey(StringDecoder2.decode(23, "")) && parsedJsonMap.get(StringDecoder2.decode(2145, "")) != null &&
                parsedJsonMap.get(StringDecoder2.decode(76, "")) instanceof HashMap) {

            HashMap<String, Object> params = (HashMap<String, Object>) parsedJsonMap.get(StringDecoder2.decode(189, ""));

            // Every value defaults to an empty string; an empty date string fails to parse, so
            // that date becomes null.
            String maxDateValue = "", defaultDateValue = "", minDateValue = "", expectedServerDateFormat = "", presentDateFormat = "", serverDateFormat = "";
            if (params.get(StringDecoder2.decode(38, "")) != null) maxDateValue = params.get(StringDecoder2.decode(133, "")).toString();
            if (params.get(StringDecoder2.decode(-19, "")) != null)
                defaultDateValue = params.get(StringDecoder2.decode(6, "")).toString();
            if (params.get(StringDecoder2.decode(-77, "")) != null) minDateValue = params.get(StringDecoder2.decode(4, "")).toString();
            if (params.get(StringDecoder2.decode(4, "")) != null)
                expectedServerDateFormat = params.get(StringDecoder2.decode(3, "")).toString();
            if (params.get(StringDecoder2.decode(179, "")) != null)
                presentDateFormat = params.get(StringDecoder2.decode(66, "")).toString();
            if (params.get(StringDecoder2.decode(2301, "")) != null)
                serverDateFormat = params.get(StringDecoder2.decode(-77, "")).toString();

            Date defaultDate = parseDate(defaultDateValue, expectedServerDateFormat);
            Date minDate = parseDate(minDateValue, expectedServerDateFormat);
            Date maxDate = parseDate(maxDateValue, expectedServerDateFormat);

            // A null default date leaves the calendar at the current time, so the picker opens on
            // today.
            Calendar calendar = toCalendar(defaultDate);

            // Copied into effectively final locals so the lambda can capture them.
            final String newpresentDateFormat = presentDateFormat;
            final String newserverDateFormat = serverDateFormat;
            // The lambda runs after dispatch has returned, so an exception thrown while formatting
            // the chosen date is outside dispatch's catch.
            showDatePicker(context, ( datePicker, year, month, day) -> onDateSelected(type, id, newpresentDateFormat, newserverDateFormat, listener, datePicker, year, month, day), calendar, minDate, maxDate);
        }
    }
    ///endregion

    ///region Handle Data Picker
    private void onDateSelected(String type, String id, String presentDateFormat, String serverDateFormat, DynamicLinkListener listener
            , DatePicker datePicker, int year, int month, int day) {
        // The DatePicker view is dropped; only the chosen numbers are used.
        sendDate(type, id, year, month, day, presentDateFormat, serverDateFormat, listener);
    }

    /**
     * DatePicker and Calendar both number months from zero, so month passes through unchanged:
     * picking the third month delivers 2.
     */
    private void sendDate(String type, String id, int year, int month, int day, String presentDateFormat, String serverDateFormat, DynamicLinkListener listener) {
        Calendar calendar = Calendar.getInstance();
        // Hours, minutes and seconds are zeroed so the output depends on the chosen day;
        // milliseconds are not touched by this call and keep the current instant's value.
        calendar.set(year, month, day, 0, 0, 0);

        SimpleDateFormat presentFormat = new SimpleDateFormat(presentDateFormat);
        presentFormat.format(calendar.getTime());
        // Both patterns use the default locale because no Locale is given.
        SimpleDateFormat serverFormat = new SimpleDateFormat(serverDateFormat);
        String svrDate = serverFormat.format(calendar.getTime());
        // The server-formatted date becomes the parameter of a URL built from this command's id
        // and type, delivered through onComplete.
        listener.onComplete(DynamicLinkController.getInstance().buildUrl(id, type, svrDate));
    }
    ///endregion


    ///region Build Link
    public String buildLink(String urlPath, String id, HashMap<String, Object> paramsMap) {
        String params = null;
        params = OnDotAppUtils.mapToString(paramsMap);
        // A null map is replaced by a decoded default parameter string; handleShareLink relies on
        // this when it builds an error link.
        if (paramsMap == null)
            params = StringDecoder2.decode(1071, "");
        String link = DynamicLinkController.getInstance().buildUrl(id, urlPath, (Object) params);
        return link;
    }
    ///endregion


    ///region Handle Share Link
    private void handleShareLink(Context context, String type, String id, HashMap<String, Object> parsedJsonMap, DynamicLinkListener listener) {
        // Acts only when the parameter entry is a nested map.
        if (parsedJsonMap.containsKey(StringDecoder2.decode(3, "")) && parsedJsonMap.get(StringDecoder2.decode(68, "")) != null &&
                parsedJsonMap.get(StringDecoder2.decode(1591, "")) instanceof HashMap) {
            HashMap<String, Object> params = (HashMap<String, Object>) parsedJsonMap.get(StringDecoder2.decode(423, ""));
            ArrayList<HashMap<String, Object>> dataShareLink = null;
            HashMap<String, Object> mailMap = null;
            HashMap<String, Object> messageMap = null;
            HashMap<String, Object> chatMap = null;

            // The list is cast unchecked; an element that is not a HashMap throws
            // ClassCastException in the loop, caught by dispatch.
            if (params.containsKey(StringDecoder2.decode(5, "")) && params.get(StringDecoder2.decode(206, "")) != null
                    && (dataShareLink = (ArrayList<HashMap<String, Object>>) params.get(StringDecoder2.decode(207, ""))) != null
                    && !dataShareLink.isEmpty()) {
                // The first three entries fill mailMap, messageMap and chatMap in that order;
                // further entries are ignored.
                for (HashMap<String, Object> shareLinkMap : dataShareLink) {
                    if (mailMap == null) {
                        mailMap = shareLinkMap;
                    } else if (messageMap == null) {
                        messageMap = shareLinkMap;
                    } else if (chatMap == null) {
                        chatMap = shareLinkMap;
                    }
                }
            }

            String headerValue = null;
            String urlValue = null;

            if (params.get(StringDecoder2.decode(3021, "")) != null)
                headerValue = params.get(StringDecoder2.decode(243, "")).toString();
            // A missing or empty header falls back to the app name string resource.
            if (TextUtils.isEmpty(headerValue))
                headerValue = context.getString(R.string.app_appName_value);
            if (params.get(StringDecoder2.decode(2, "")) != null)
                urlValue = params.get(StringDecoder2.decode(1521, "")).toString();
            // An empty URL or an empty share list yields onError with a link built from the type
            // and id with default parameters.
            if (TextUtils.isEmpty(urlValue) || (mailMap == null && messageMap == null && chatMap == null)) {
                listener.onError(buildLink(type, id, null));
            } else {
                // With three entries A, B, C the listener gets A in its messageMap slot, B in
                // mailMap and C in chatMap; with two entries it gets B, A and null; with one,
                // null, A and null.
                listener.onDynamicLink(id, type, headerValue, urlValue, chatMap == null ? messageMap : mailMap, chatMap == null ? mailMap : messageMap, chatMap);
            }
        }
    }
    ///endregion


    ///region Handle Result
    private void reportResult(DynamicLinkListener listener, String id, String result) {
        // A null listener is skipped; from dispatch, onEvent receives the command's type first and
        // its id second.
        if (listener != null) {
            listener.onEvent(id, result);
        }
    }
    ///endregion


    private String getValue(HashMap<String, Object> parsedJsonMap, String key) {
        // Returns an empty string, never null, for a missing or null entry, so callers can use
        // string methods directly; other values are converted with toString.
        String value = "";
        if (parsedJsonMap.containsKey(key) && parsedJsonMap.get(key) != null) {
            value = parsedJsonMap.get(key).toString();
        }
        return value;
    }


    ///region Show Data Picker
    private void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, Calendar calendar, Date minDate, Date maxDate) {
        // Bounds are applied only for non-null dates, so a date that failed to parse leaves that
        // side of the range open.
        int themeResId = R.style.DatePickerDialogSDK;
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, themeResId, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (maxDate != null) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        if (minDate != null)
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());

        // The dialog's buttons exist only after it is created, so they are colored from the show
        // listener rather than before show().
        datePickerDialog.setOnShowListener(dialog -> {
            styleDatePickerButtons(datePickerDialog, context, dialog);
        });
        datePickerDialog.show();
    }

    private static void styleDatePickerButtons(DatePickerDialog d, Context c, DialogInterface dialog) {
        int cancelButtonColor = R.color.color_hyperlinks_text;
        int okButtonColor = R.color.color_hyperlinks_text;
        // Both buttons receive the same hyperlink color resource.
        d.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(c, cancelButtonColor));
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(c, okButtonColor));
    }
    ///endregion


    ///region Date Methods
    private Date parseDate(String date, String serverDateFormat) {
        Date dateValue = null;
        try {
            // An empty pattern falls back to a decoded default pattern.
            if (TextUtils.isEmpty(serverDateFormat))
                serverDateFormat = StringDecoder.decode("", -27);
            // A pattern SimpleDateFormat rejects throws IllegalArgumentException, which this catch
            // does not handle, so it reaches the caller.
            DateFormat dateFormat = new SimpleDateFormat(serverDateFormat);
            // The text must match from its start; unparseable or empty text throws ParseException,
            // which is logged, and null is returned.
            dateValue = dateFormat.parse(date);
        } catch (ParseException e) {
            logger.logError(tag, StringDecoder.decode("", 27) + e.getMessage());
        }
        return dateValue;
    }

    private Calendar toCalendar(Date date) {
        // A null date leaves the calendar at the current time in the default locale.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }
    ///endregion


    ///region Read Contacts
    @SuppressLint("Range")
    protected void readContacts(Activity activity,HashMap<String, Object> parsedJsonMap, DynamicLinkListener listener) {
        // Without the permission it is requested with code 10006 and the method returns; the
        // listener hears nothing, so a result needs a later dispatch after the grant.
        if (activity.checkSelfPermission(StringDecoder.decode("", -65)) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{StringDecoder.decode("", 118)},
                    10006);
        } else {
            ContentResolver contentResolver = activity.getContentResolver();
            Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

            String idColumn = StringDecoder.decode("", 305);
            String nameColumn = StringDecoder.decode("", 3);
            String countColumn = StringDecoder.decode("", 671);

            Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String phoneSelectionColumn = StringDecoder.decode("", 85);
            String phoneValueColumn = StringDecoder.decode("", 108);

            String selection;
            String[] selectionArg;
            selection = null;
            // With no name filter the selection is null and the argument array empty, so every
            // contact is returned.
            selectionArg = new String[]{};

            // The sort order is a decoded template filled in with the name column.
            String sortOrder = String.format(StringDecoder.decode("", -14), nameColumn);

            try {
                // An optional nested map narrows the query to one name; a wrong type throws
                // ClassCastException, which is logged and leaves the unfiltered query in place.
                HashMap<String, Object> nameMap = (HashMap<String, Object>) parsedJsonMap.get(StringDecoder.decode("", -20));
                if (nameMap != null && !nameMap.isEmpty() && nameMap.containsKey(StringDecoder.decode("", 3)) && nameMap.get(StringDecoder.decode("", 6)) != null
                        && !TextUtils.isEmpty(nameMap.get(StringDecoder.decode("", 3)).toString())) {
                    String nameValue = nameMap.get(StringDecoder.decode("", 27)).toString().trim();
                    selection = nameColumn + StringDecoder.decode("", 4);
                    // The trimmed name goes in as a selection argument rather than being
                    // concatenated into the selection text.
                    selectionArg = new String[]{"" + nameValue + ""};
                }
            } catch (Exception e) {
                new AppLogger().logError(StringDecoder.decode("", 85), StringDecoder.decode("", 20));
            }
            Cursor phoneCursor;
            Cursor cursor = contentResolver.query(
                    contentUri,
                    null,
                    selection,
                    selectionArg,
                    sortOrder);


            JSONArray contacts = new JSONArray();

            // A null cursor from the resolver would throw here, ending the command in dispatch's
            // catch.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    JSONObject contact = new JSONObject();

                    // The Range lint warning, that getColumnIndex may return -1, is suppressed on
                    // this method.
                    String contact_id = cursor.getString(cursor.getColumnIndex(idColumn));
                    String name = cursor.getString(cursor.getColumnIndex(nameColumn));

                    // The count column is read as text and parsed; only contacts with a count
                    // above zero get a name and phone entries.
                    long hasPhoneNumber = Long.parseLong(cursor.getString(
                            cursor.getColumnIndex(countColumn)));

                    if (hasPhoneNumber > 0) {

                        contact.put(StringDecoder.decode("", -94), name);

                        // Query and loop for every phone number of the contact
                        phoneCursor = contentResolver.query
                                (PhoneCONTENT_URI, null, phoneSelectionColumn + StringDecoder.decode("", 3),
                                        new String[]{contact_id}, null);

                        // Phone keys are a decoded prefix plus a counter starting at 1, so a
                        // contact with two numbers gets the prefix followed by 1 and by 2.
                        int phone_counter = 1;

                        while (phoneCursor.moveToNext()) {
                            String phoneNumber = phoneCursor.getString(
                                    phoneCursor.getColumnIndex(phoneValueColumn));

                            contact.put(StringDecoder.decode("", 1147) + phone_counter, phoneNumber);

                            ++phone_counter;
                        }

                        // Each phone cursor is closed before the next contact's cursor is opened.
                        phoneCursor.close();

                    }
                    // Contacts without phone numbers are still added, as empty objects.
                    contacts.add(contact);
                }
            }
            cursor.close();

            // The reply nests four objects: the outer one holds parentData, which holds
            // InnerParentData with an optional value copied from the command, two fixed decoded
            // pairs, and InnerParentData3 wrapping the contact array.
            JSONObject contactsData = new JSONObject();
            JSONObject parentData = new JSONObject();
            JSONObject InnerParentData = new JSONObject();
            JSONObject InnerParentData3 = new JSONObject();
            if (parsedJsonMap != null && !parsedJsonMap.isEmpty() && parsedJsonMap.containsKey(StringDecoder.decode("", 627)) && parsedJsonMap.get(StringDecoder.decode("", 3)) != null) {
                InnerParentData.put(StringDecoder.decode("", 297), parsedJsonMap.get(StringDecoder.decode("", 5)));
            }
            InnerParentData.put(StringDecoder.decode("", -23), StringDecoder.decode("", 93));
            InnerParentData.put(StringDecoder.decode("", 17), StringDecoder.decode("", 8));
            InnerParentData3.put(StringDecoder.decode("", 3), contacts);
            InnerParentData.put(StringDecoder.decode("", 4), InnerParentData3);
            parentData.put(StringDecoder.decode("", 1125), InnerParentData);
            contactsData.put(StringDecoder.decode("", 4), parentData);

            String contactsvalue = contactsData.toString();
            // The JSON string goes only to onJsonResult; with a null listener it is discarded.
            if (listener != null) {
                listener.onJsonResult(contactsvalue);

            }
        }

    }

    protected Intent createIntent(Activity activity) {

        // When the permission is missing it is requested with code 10003 and null is returned;
        // otherwise a new Intent with a decoded action and no extras is returned.
        if (activity.checkSelfPermission(StringDecoder2.decode(16, "")) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{StringDecoder2.decode(2, "")},
                    10003);
            return null;
        } else {

            return new Intent(StringDecoder2.decode(1785, ""));
        }
    }


    /**
     * The intent is built first, so a missing permission stops the launch, though file creation
     * below is still attempted.
     */
    private void handleShareFile(Activity activity, HashMap<String, Object> parsedJsonMap, DynamicLinkListener listener) {
        Intent shareIntent = createIntent(activity);
        File file = null;

        try {
            // An IOException leaves file null and is logged at debug level; the intent is then
            // launched without the file extras.
            file = OnDotAppUtils.createShareFile(activity);
        } catch (IOException e) {
            logger.logDebug(StringDecoder.decode("", 6), e.getMessage());
        }

        if (file != null && shareIntent != null) {
            // The authority is the package name plus a decoded suffix and must match a
            // FileProvider declared for the app, or getUriForFile throws IllegalArgumentException.
            Uri apkURI = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext()
                            .getPackageName() + StringDecoder.decode("", 925), file);
            // Both the content URI and the absolute path are attached as extras.
            shareIntent.putExtra(StringDecoder.decode("", 19), apkURI);
            shareIntent.putExtra(StringDecoder.decode("", 4), file.getAbsolutePath());
        }

        if (shareIntent != null) {
            // An optional target is stored through OnDotAppUtils.setTarget before launching, as
            // handleClose does.
            if (parsedJsonMap != null && !parsedJsonMap.isEmpty() && parsedJsonMap.containsKey(StringDecoder.decode("", 174)) && parsedJsonMap.get(StringDecoder.decode("", 799)) != null) {
                final String target = "" + parsedJsonMap.get(StringDecoder.decode("", -20));
                OnDotAppUtils.setTarget(target);
            }
            // The launch reuses 10003, the same code createIntent uses for the permission request.
            final int REQUEST_CODE_SHARE_FILES = 10003;
            // The activity must be a BaseActivity; otherwise ClassCastException ends the command
            // in dispatch's catch.
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.getIntentLauncher().launch(shareIntent, REQUEST_CODE_SHARE_FILES, baseActivity);
        }
    }
    ///endregion

    public interface DynamicLinkListener {
        /**
         * Receives the serialized contacts JSON from readContacts.
         */
        void onJsonResult(String contactsvalue);

        void onEvent(String key, String url);

        /**
         * handleShareLink fills key, url, header and caption with the id, type, header and URL, in
         * that order.
         */
        void onDynamicLink(String key, String url, String header, String caption, HashMap<String, Object> messageMap, HashMap<String, Object> mailMap, HashMap<String, Object> chatMap);

        void onOptionsSet(String url, String message, String buttonText, boolean negative, boolean positive);

        void onToggle(boolean userInput);

        void onChooserResult(String[] titles, String[] values, String header, String selectedValue, String url);

        /**
         * Receives a link built by buildLink rather than message text.
         */
        void onError(String message);

        /**
         * Receives the URL built from the chosen date.
         */
        void onComplete(String message);
    }


}
