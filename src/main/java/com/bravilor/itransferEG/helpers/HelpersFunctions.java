/*
 * Date helpers that format and parse the service's day-month-year strings, plus a check that both
 * selected dates in BookOfEli are today. Also runs the weekly cleanup through ClientsDBManager and
 * builds centered white TextViews for TableRow cells. It also maps the ride-type ids from
 * BookOfEli to display labels.
 */
package com.bravilor.itransferEG.helpers;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.utilities.ClientsDBManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HelpersFunctions {
	
	private static String ServiceDateFormat ="dd-MM-yyyy" ;

	/**
	 * getTodayDate return today date
	 * @return
	 */
	public static String getTodayDateAsSr(){
		// A new SimpleDateFormat is made on each call, so these static helpers share no formatter
		// state; SimpleDateFormat is not thread-safe.
		DateFormat dateFormat = new SimpleDateFormat(ServiceDateFormat);
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}
	
	/*** 
	 * today date in the service format dd-MM-yyyy
	 * @return
	 */
	public static String getTodayDateAsSQLFormat(){
		// Gives exactly the same dd-MM-yyyy string as getTodayDateAsSr.
		DateFormat dateFormat = new SimpleDateFormat(ServiceDateFormat);
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}
	
	public static long dateStrtoLong(String dateString) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat(ServiceDateFormat);
		// The result is local midnight of that day in milliseconds. Parsing is lenient, so a day
		// of 32 rolls into the next month, and text that cannot be parsed throws ParseException to
		// the caller.
		Date currentTime = df.parse(dateString);
		return currentTime.getTime();
	}
	
	/****
	 * 
	 * @param dateTimeString 
	 * e.g 24-05-2014 14:00:00
	 * @return
	 */
	public static String datetimeStringToDateString(String dateTimeString){
		String dateString = "";
		SimpleDateFormat datetimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		try {
			// Input without the time part fails here. The method then logs the error and returns
			// the empty string.
			Date date = datetimeFormat.parse(dateTimeString);
			datetimeFormat = new SimpleDateFormat("dd-MM-yyyy");
			dateString = datetimeFormat.format(date);
		} catch (ParseException e) {
			Log.d("HelpersFunctions","datetimeStringToDateString: "+ e.getMessage());
		}
		return dateString;
	}

	/****
	 * 
	 * @param longValue
	 * @return String as yyyy-MM-dd HH:mm:ss
	 */
	public static String longToServiceDateFormatString(long longValue){
		// The year comes first here, unlike ServiceDateFormat, and HH gives 24-hour time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(longValue));
	}
	
	/***
	 * 
	 * Is new it date from and to same values
	 * 
	 */
	public static boolean isTodaySelected() {

		String dates = getTodayDateAsSr();

		// Calling equals on today's string makes a null selection return false instead of
		// throwing.
		return dates.equals(BookOfEli.SelectedDateFrom)
				&& dates.equals(BookOfEli.SelectedDateTo);

	}
	
	public static void doTheWeeklyWork() {
		
		final Calendar c = Calendar.getInstance();
		
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// deletePrevWeek runs only when this is called on a Monday, while deleteSelectedPrevWeek
		// runs on every call.
		if (dayOfWeek == Calendar.MONDAY) {
			ClientsDBManager.deletePrevWeek();
		}
		
		ClientsDBManager.deleteSelectedPrevWeek();
	}
	
	/**
	 * create and return a new centered text view for a table row
	 * 
	 * @param c
	 * @param text
	 * @return textview tv
	 */
	public static TextView getTextviewInstance(Context c, String text){
		TextView tv = new TextView(c);

		// WRAP_CONTENT in both directions sizes the cell to fit its text.
		TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv.setTextColor(c.getResources().getColor(R.color.white) );
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(3, 3, 3, 3);
		tv.setText(text);
		tv.setLayoutParams(params);
		
		return tv;
	}
	
	public static TextView getTextviewInstance(Context c, String text, float weight){
		TextView tv = new TextView(c);

		// MATCH_PARENT height makes the cell fill the row's height. The weight shares the row's
		// spare width in proportion, so weights 1 and 2 give one third and two thirds.
		TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.weight = weight;
		tv.setTextColor(c.getResources().getColor(R.color.white) );
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(3, 3, 3, 3);
		tv.setText(text);
		tv.setLayoutParams(params);
		
		return tv;
	}
	
	/**
	 * Uses the same styling as getTextviewInstance, so header cells and body cells currently look
	 * the same.
	 */
	public static TextView getHeaderTextviewInstance(Context c, String text){
		TextView tv = new TextView(c);

		TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv.setTextColor(c.getResources().getColor(R.color.white) );
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(3, 3, 3, 3);
		tv.setText(text);
		tv.setLayoutParams(params);
		
		return tv;
	}
	
	public static TextView getHeaderTextviewInstance(Context c, String text, float weight){
		TextView tv = new TextView(c);

		TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.weight = weight;
		tv.setTextColor(c.getResources().getColor(R.color.white) );
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(3, 3, 3, 3);
		tv.setText(text);
		tv.setLayoutParams(params);
		
		return tv;
	}
	
	/****
	 * 
	 * Display name of a ride type
	 * @param pType ride type id
	 */
	
	public static String getRideTypeString(int pType) {

		// Only four ids have labels. Any other id, including RIDE_TYPE_INDIVIDUAL, returns
		// "UNKNOWN".
		switch (pType) {
		case BookOfEli.RIDE_TYPE_TRANSFER:
			return "Transfer";

		case BookOfEli.RIDE_TYPE_TOUR:
			return "Tour";

		case BookOfEli.RIDE_TYPE_ARRIVAL:
			return "Arrival";

		case BookOfEli.RIDE_TYPE_DEPARTURE:
			return "Departure";

		default:
			return "UNKNOWN";
		}

	}
}
