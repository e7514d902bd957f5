/*
 * Static helpers that convert between "dd-MM-yyyy" or "dd-MM-yyyy HH:mm" strings, Date objects,
 * epoch milliseconds and DatePicker values. They also compute an age, whole days between dates and
 * whether one date-time is later than another. The formatters and one Calendar are shared static
 * state. toDateString and toDate overwrite that Calendar's date fields.
 */
package com.bravilor.itransferEG.utilities;

import android.util.Log;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtilities {

	/**
	 * Year, Month and Day are read once when the class loads, so they keep that date no matter how
	 * calendar changes later; Month is zero-based, as Calendar uses.
	 */
	public static Calendar calendar = Calendar.getInstance();
	public static int Year = calendar.get(Calendar.YEAR);
	public static int Month = calendar.get(Calendar.MONTH);
	public static int Day = calendar.get(Calendar.DAY_OF_MONTH);
	private static final String datePattern = "dd-MM-yyyy";
	public static DateFormat dateFormat = new SimpleDateFormat(datePattern);
	private static final String dateTimePattern = "dd-MM-yyyy HH:mm";
	public static DateFormat dateTimeFormat = new SimpleDateFormat(
			dateTimePattern);

	/**
	 * Returns the epoch milliseconds at local midnight of the parsed day and throws ParseException
	 * when the text does not match the pattern.
	 */
	public static Long toLong(String txtDate) throws ParseException {
		return dateFormat.parse(txtDate).getTime();
	}

	public static Date toDate(String txtDate) throws ParseException {
		return dateFormat.parse(txtDate);
	}
	
	
	/**
	 * A null birth date returns 99.0 and a future one throws IllegalArgumentException. Otherwise
	 * the result is the year difference, corrected below, plus a fraction.
	 */
	public static double getAge(Date birthDate) {

		 if (birthDate == null) {
			 return  99.0;
			 }
			else {
			 Calendar now = Calendar.getInstance();
			 Calendar dob = Calendar.getInstance();
			 dob.setTime(birthDate);
			 if (dob.after(now)) 
			 {
				 throw new IllegalArgumentException("Can't be born in the future");
			 }
			 double year1 = now.get(Calendar.YEAR);
			 double year2 = dob.get(Calendar.YEAR);
			 double age = year1 - year2;
			 int dob_month = dob.get(Calendar.MONTH);
			 int now_month = now.get(Calendar.MONTH);
			 int dob_day = dob.get(Calendar.DAY_OF_MONTH);
			 int now_day = now.get(Calendar.DAY_OF_MONTH);

			 // d is positive when the birthday's day of year falls after today's.
			 int d = dob.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);

			 if (d > 3 || dob_month > now_month || dob_month == now_month  && dob_day > now_day) {
				 age--;
			 } 
			 

			 Log.d("age", "getAge: "+age);
			 // The fractional part encodes the months passed since the last birthday
			 if ((now_month - dob_month) > 0 && (now_month - dob_month) < 11){
				 double rounded = 0.1;
				 if ((now_month - dob_month) > 9){
					 rounded = 0.11;
				 }else{
					 // Example: current month index 5 and birth month index 2 give a difference of
					 // 3; round(0.3 × 10) = 3, then 3 / 10 adds 0.3.
					 rounded = Math.round(((double) (now_month - dob_month) / 10) * 10);
					 rounded = rounded / 10;
				 }
				 

				 Log.d("newage", "getAge: "+age+"added :"+now_month+","+dob_month+","+(now_month - dob_month)+","+rounded);
				 age +=  rounded;
			 }else if((now_month - dob_month) < 0){
				 	double rounded1 = 0;
				 	if ((now_month - dob_month + 11) > 9 ){
				 		rounded1 = 0.11;
				 	}else{
				 		rounded1 = (double) (now_month - dob_month + 12) / 10;
					 	if((now_month - dob_month + 11) == 9)
					 		rounded1 = 0.9;
				 	}
				 	
				 	age += rounded1;
			 }else if ((now_month - dob_month) == 0){
				 	double rounded1 = 0.1;
				 	// Same month adds 0.1, except on the birthday itself, when the age stays a
				 	// whole number.
				 	if(now_day == dob_day){
					 	rounded1 = 0;
				 	}
				 	 
				 	 age += rounded1;
				}else{
					double rounded1 = 0.11;
				 	age+=rounded1;
				}
			 return age;
		}
	
	}

	/**
	 * A null picker is ignored, and the calendar view is hidden. Minimum and maximum are set only
	 * from non-empty strings. An unparsable maximum throws after the minimum has already been
	 * applied. The shown date is set from Year, Month and Day, which were taken at class load.
	 */
	public static void configureDatePicker(DatePicker dateControl,
			String minDate, String maxDate) throws ParseException {

		if (dateControl == null)
			return;

		dateControl.setCalendarViewShown(false);

		if (minDate != null && !minDate.isEmpty())
			dateControl.setMinDate(toLong(minDate));
		if (maxDate != null && !maxDate.isEmpty())
			dateControl.setMaxDate(toLong(maxDate));
		dateControl.updateDate(Year, Month, Day);

	}

	/**
	 * Null gives an empty string instead of throwing.
	 */
	public static String dateToDateString(Date date) {
		if (date == null)
			return "";
		return dateFormat.format(date);
	}

	/**
	 * DatePicker months are zero-based like Calendar's, so they pass through unchanged.
	 */
	public static String getDateFromDatePicker(DatePicker datePicker) {
		if (datePicker == null)
			return "";
		int day = datePicker.getDayOfMonth();
		int month = datePicker.getMonth();
		int year = datePicker.getYear();
		return toDateString(day, month, year);
	}

	public static String toDateString(int day, int month, int year) {
		calendar.set(year, month, day);
		return dateToDateString(calendar.getTime());
	}

	/**
	 * Only year, month and day are set, so the returned Date keeps the shared calendar's current
	 * time of day rather than midnight.
	 */
	public static Date toDate(int day, int month, int year) {
		calendar.set(year, month, day);
		return calendar.getTime();
	}

	public static String getTodayDate() {
		return dateToDateString(new Date());
	}

	/**
	 * The absolute difference is divided by 86,400,000 using long integer division, so partial
	 * days are dropped and argument order does not matter; a 36-hour gap gives 1.
	 */
	public static int daysBetween(Date d1, Date d2) {
		return Double.valueOf(
				Math.floor((Math.abs(d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24))))
				.intValue();
	}
	
	public static Date toDateTime(String txtDate) throws ParseException {
		return dateTimeFormat.parse(txtDate);
	}
	
	public static String dateToDateTimeString(Date date) {
		if (date == null)
			return "";
		return dateTimeFormat.format(date);
	}
	
	public static String getTodayDateTime() {
		return dateToDateTimeString(new Date());
	}
	/**
	 * Null, empty or strings of 9 characters or fewer come back unchanged. Otherwise the text
	 * before the first space is kept, so "dd-MM-yyyy HH:mm" becomes its date part.
	 */
	public static String cutTimeFromStringDate(String txtDate) {
		if (txtDate == null || txtDate.equals("") || txtDate.length() <= 9)
			return txtDate;
		txtDate = txtDate.split(" ")[0];
		return txtDate;
	}
	
	/**
	 * Both strings must include the time; a date-only string makes parse throw ParseException.
	 */
	public static boolean compare(String arrivalDateTime, String maxDateTime) throws ParseException
    {
		return compare(toDateTime(arrivalDateTime), toDateTime(maxDateTime));
    }
	
	/**
	 * Returns true only when the arrival is strictly later; equal times or a null argument give
	 * false.
	 */
	private static boolean compare(Date arrivalDateTime, Date maxDateTime) {
		if(arrivalDateTime == null || maxDateTime == null)
			return false;
		
		if(arrivalDateTime.compareTo(maxDateTime) > 0)
			return true;
		
		return false;
	}
}
