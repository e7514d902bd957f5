/*
 * Converts date strings between the three patterns held in the constants and formats the current
 * date or date-time, always with an English locale so month names and digits do not follow the
 * device language. The formatting methods build new SimpleDateFormat objects on each call, so no
 * formatter is shared between calls.
 */
package com.bravilor.itransferEG.utilities.dialogfragment;

import com.bravilor.itransferEG.utilities.DateUtilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the screens: the date fields show dd-MM-yyyy, the methods take yyyy-MM-dd and
 * the guide reports write dd.MM.yyyy HH:mm:ss.
 */
public class Tools {

    private static final String TEXT_VIEW_FORMAT = "dd-MM-yyyy";
    private static final String METHODS_FORMAT = "yyyy-MM-dd";
    private static final String GUIDE_REPORTS_FORMAT = "dd.MM.yyyy HH:mm:ss";

    private static String convert(String date, String from, String to) throws ParseException {
        // Parses with the from pattern and formats with the to pattern; a text that does not fit
        // from throws ParseException to the caller. For example "2050-02-05" from yyyy-MM-dd to
        // dd-MM-yyyy gives "05-02-2050".
        return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(METHODS_FORMAT, Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(GUIDE_REPORTS_FORMAT, Locale.ENGLISH).format(new Date());
    }

    public static String changeDateFormatForTextView(String date) throws ParseException {
        return convert(date, METHODS_FORMAT, TEXT_VIEW_FORMAT);
    }

    public static String changeDateFormatForMethods(String date) throws ParseException {
        return convert(date, TEXT_VIEW_FORMAT, METHODS_FORMAT);
    }

    public static String changeDateFormatForTextViewIguideReports(String date) throws ParseException {
        // The time part is dropped: "05.02.2050 14:30:00" becomes "05-02-2050".
        return convert(date, GUIDE_REPORTS_FORMAT, TEXT_VIEW_FORMAT);
    }

    /**
     * yyyy-MM-dd to a date such as "5th Feb 2050", with the month in the given pattern.
     */
    public static String getDateWithSuffixAndMonthNameFormat(String date, String monthPattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(METHODS_FORMAT, Locale.ENGLISH).parse(date));
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 11, 12 and 13 are tested first so they get th instead of st, nd or rd; for example 22
        // gives 22 % 10 = 2, so "22nd", while 12 gives "12th".
        String suffix = (day >= 11 && day <= 13) ? "th" : day % 10 == 1 ? "st" : day % 10 == 2 ? "nd" : day % 10 == 3 ? "rd" : "th";
        // The day is a plain int, so it is not zero padded; with monthPattern "MMMM" day 5 gives
        // "5th February 2050".
        return day + suffix + " " + new SimpleDateFormat(monthPattern + " yyyy", Locale.ENGLISH).format(calendar.getTime());
    }

    public static long daysBetweenDates(Date fromDate, Date toDate) {
        return DateUtilities.daysBetween(fromDate, toDate);
    }
}
