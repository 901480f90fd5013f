/*
 * Formats and parses dates through a set of SimpleDateFormat instances that are built once and
 * shared. Each public method passes its argument to one of these formatters. Because the read and
 * write patterns come from the same strings, getDate can read back what getStringDate writes.
 */
package com.my.motorcycle.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static String SHORT_DATE_FORMAT = "dd-MM-yyyy";
    private static String SHORT_DATETIME_FORMAT = SHORT_DATE_FORMAT + " HH:mm";
    private static String SHORT_TIME_FORMAT = "HH:mm";
    /**
     * LLL and LLLL produce standalone month names. In some locales these differ from the MMM form
     * used in the month-and-day pattern.
     */
    private static String SHORT_MONTH_AND_YEAR_FORMAT = "LLL yyyy";
    private static String MONTH_AND_YEAR_FORMAT = "LLLL yyyy";
    private static String MONTH_FORMAT = "LLL";
    private static String SHORT_MONTH_AND_DAY_FORMAT = "MMM d";
    /**
     * The locale is read once, when the class loads. A later change to the device locale does not
     * reach these formatters until the process restarts.
     */
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat(SHORT_DATE_FORMAT, Locale.getDefault());
    private static SimpleDateFormat shortTimeFormat = new SimpleDateFormat(SHORT_TIME_FORMAT, Locale.getDefault());
    private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat(SHORT_DATETIME_FORMAT, Locale.getDefault());
    private static SimpleDateFormat monthYearFormat = new SimpleDateFormat(MONTH_AND_YEAR_FORMAT, Locale.getDefault());
    private static SimpleDateFormat shortMonthYearFormat = new SimpleDateFormat(SHORT_MONTH_AND_YEAR_FORMAT, Locale.getDefault());
    private static SimpleDateFormat monthFormat = new SimpleDateFormat(MONTH_FORMAT, Locale.getDefault());
    private static SimpleDateFormat shortMonthAndDayFormat = new SimpleDateFormat(SHORT_MONTH_AND_DAY_FORMAT, Locale.getDefault());

    public static String getStringDate(Date date) {
        return shortDateFormat.format(date);
    }

    /**
     * The input must be a two-digit day, a two-digit month and a four-digit year, separated by
     * hyphens. ParseException is thrown when the start of the text does not fit that pattern.
     */
    public static Date getDate(String date) throws ParseException {
        return shortDateFormat.parse(date);
    }

    /**
     * The two parts are joined with one space to match the "dd-MM-yyyy HH:mm" pattern. So time
     * must be a 24-hour HH:mm value and date must be in the getDate form.
     */
    public static Date getDateTime(String date, String time) throws ParseException {
        return shortDateTimeFormat.parse(date + " " + time);
    }

    public static String getMonthAndDayDate(Date date) {
        return shortMonthAndDayFormat.format(date);
    }

    public static String getMonthAndYearDate(Date date) {
        return monthYearFormat.format(date);
    }

    public static String getShortMonthAndYearDate(Date date) {
        return shortMonthYearFormat.format(date);
    }

    public static String getMonthDate(Date date) {
        return monthFormat.format(date);
    }

    public static String getStringTime(Date date) {
        return shortTimeFormat.format(date);
    }
}
