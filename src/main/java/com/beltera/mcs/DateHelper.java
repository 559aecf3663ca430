package com.beltera.mcs;

import android.text.TextUtils;

import com.beltera.mcs.dynamicworkflow.views.utils.DateUtils$IOException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * Helper for parsing, formatting and comparing dates.
 * </p>
 */
public class DateHelper {

    /**
     * @param dateStr String
     * @param pattern String
     * @return Date
     */
    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            return simpleDateFormat.parse(dateStr);
        } catch (ParseException ignored) {
        }
        return null;
    }

    /**
     * @param date   Date
     * @param format String
     * @return String
     */
    public static String formatDate(Date date, String format) {
        if (TextUtils.isEmpty(format)) format = StringDecoder2.decodeString(-87, "");
        return formatWithPattern(date, format);
    }

    private static String formatWithPattern(Date date, String pattern) {
        try {
            return android.text.format.DateFormat.format(pattern, date).toString();
        } catch (DateUtils$IOException e) {
            return null;
        }
    }

    /**
     * Compare 2 dates with their custom pattern
     *
     * @param pattern pattern of both date strings
     * @param date1   dateStr format must follow the pattern
     * @param date2   dateStr format must follow the pattern
     * @return returns the value 0 if the argument Date is equal to this Date; a value less than 0 if this Date is before the Date argument; and a value greater than 0 if this Date is after the Date argument.
     */
    public static int compareDates(String pattern, String date1, String date2) {
        int result = 0;
        try {
            if (date1 == null || date2 == null) return result;
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            Date aDate = f.parse(date1);
            Date bDate = f.parse(date2);
            result = aDate.compareTo(bDate);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Converts a date from one format to another format
     *
     * @param dateString     the date to convert
     * @param currentPattern pattern to determine the original dateString in current pattern
     * @param newPattern     the new pattern to format
     * @return the date formatted with the new pattern
     * @throws ParseException
     */
    public static String convertDateFormat(String dateString, String currentPattern, String newPattern) throws ParseException {
        DateFormat currentDateFormat = new SimpleDateFormat(currentPattern);
        Date date = currentDateFormat.parse(dateString);
        DateFormat newDateFormat = new SimpleDateFormat(newPattern);
        return newDateFormat.format(date);
    }
}
