package com.beltera.mcs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.utils.OndotDateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LocaleDateUtils {
    public static String formatDate(long timestamp, String pattern) {
        try {
            if (timestamp == 0) {
                return " ";
            }

            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
        catch (OndotDateUtils.ArrayOutOfBoundsException ignore){
            return null;
        }
    }

    public static String formatDateInZone(long timestamp, String pattern, String timeZone) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(timeZone)? StringDecoder.decodeString("", 39) : timeZone));

            return sdf.format(new Date(timestamp));
        }
        catch (OndotDateUtils.ArrayOutOfBoundsException ignore){
            return null;
        }
    }

    public static String formatTime(Context context, long timestamp, String pattern, boolean local_representation) { return formatLocalizedDate(context, timestamp, pattern, local_representation); }

    /**
     * @param context app context
     * @param timestamp timestamp in UTC time to format to specified string
     * @param pattern will be used only for non-locale format
     * @param local_representation if true - append the locale time to the locale date, otherwise return the locale date only
     * @return formatted date/time string
     */
    public static String formatLocalizedDate(Context context, long timestamp, String pattern, boolean local_representation) {
        if (context.getResources().getBoolean(R.bool.app_global_isLocaleBasedDate_enabled)) {
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            if (local_representation) {
                StringBuilder dateString = new StringBuilder();
                java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
                return dateString.append(dateFormat.format(timestamp))
                        .append(" ")
                        .append(timeFormat.format(timestamp))
                        .toString();
            } else {
                return dateFormat.format(timestamp);
            }
        }
        else {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Create string representation of Date/Time object from another string likewise representation
     * @param date date string to be reformatted
     * @param old_pattern string pattern for provided date string
     * @param new_pattern target string pattern to reformat date string
     * @return generated date string representation in new string pattern
     * @throws ParseException exception
     */
    public static String reformatDateString(String date, String old_pattern, String new_pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(old_pattern, Locale.getDefault());
        Date dateObject = sdf.parse(date);

        sdf = new SimpleDateFormat(new_pattern, Locale.getDefault());
        return sdf.format(dateObject);
    }

    public static Calendar setCalendarToDay(Calendar calendar, long timestamp) throws ParseException {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (timestamp != 0) {
            SimpleDateFormat sdf;
            String pattern = TextDecoder.decode(199, "");
            String date = formatDateInZone(timestamp, pattern, "");
            sdf = new SimpleDateFormat(pattern);
            calendar.setTime(sdf.parse(date));
        }

        return calendar;
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString("", 45));
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    @SuppressLint("SimpleDateFormat")
    public static long getTimestampDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        if (days > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, -days);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -30);
        }

        Date date = calendar.getTime();
        try {
            StringBuilder dateTime = new StringBuilder();
            DateFormat df = new SimpleDateFormat(StringDecoder.decodeString("", 5));
            dateTime.append(df.format(date));
            dateTime.append(StringDecoder.decodeString("", -14));
            return parseToMillis(dateTime.toString());
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Builds a date-time string for the current day and parses it into milliseconds
     * @return parsed time in milliseconds
     */
    @SuppressLint("SimpleDateFormat")
    public static long getCurrentTimestamp() {
        Date date = Calendar.getInstance().getTime();
        try {
            StringBuilder dateTime = new StringBuilder();
            DateFormat df = new SimpleDateFormat(TextDecoder.decode(6, ""));
            dateTime.append(df.format(date));
            dateTime.append(TextDecoder.decode(90, ""));
            return parseToMillis(dateTime.toString());
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseToMillis(String dateString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(TextDecoder.decode(4, ""), Locale.getDefault());
        Date date = sdf.parse(dateString);
        return date.getTime();
    }

    /**
     * Reformat non-Json string representation of date object
     * @param dateString date as string
     * @param old_pattern date format of passed string
     * @param new_pattern expected date format
     * @return string date representation in expected date format
     */
    public static String reformatDateSafe(String dateString, String old_pattern, String new_pattern) {
        if (!TextUtils.isEmpty(dateString)) {
            SimpleDateFormat old_sdf = new SimpleDateFormat(old_pattern, Locale.getDefault());
            SimpleDateFormat new_sdf = new SimpleDateFormat(new_pattern, Locale.getDefault());
            try {
                Date date = old_sdf.parse(dateString);
                if (date != null) {
                    return new_sdf.format(date);
                }
            } catch (ParseException ignore) {
                // Return empty date as fall-back
            }
        }

        return "";
    }
}
