/*
 * Shows one ride task passed in the arguments, together with a passenger table built from the
 * guide report cached under the ride's id. Tour rides get a shuttle section and one row per
 * ticket, sorted by new time. Other rides get one row per hotel with a passenger count, sorted by
 * arrival or departure time. Tapping a row geocodes its hotel and region text on a background
 * task, then opens MapsActivity at the result. Tapping the ride id opens PeopleListFragment with
 * the same arguments. The fields address, lat, lng and indexOfRow are shared between the click
 * handlers and the geocoding task.
 */
package com.bravilor.itransferEG.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.MapsActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.HelpersFunctions;
import com.bravilor.itransferEG.helpers.XMLArrayHandler;
import com.bravilor.itransferEG.model.IRidePeople;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.ToursPeopleListModel;
import com.bravilor.itransferEG.model.VehicleModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RideDetailsFragment extends Fragment {


	private View rootView;

	/**
	 * Read from the arguments in onCreateView, and dereferenced by nearly every method, so the
	 * arguments must carry a RideTask.
	 */
	private RideTask mSelectedTask;
	private ProgressDialog mDialog;

	/**
	 * Raw guide report list: element 1 is read as vehicle info, and XMLArrayHandler extracts the
	 * people lists from it. When it is null the table gets headers only.
	 */
	private List mReportGuideResponse;


	/**
	 *vehicle information
	 * */
	private VehicleModel mVehicleInfo;

	private CardView shuttleCardview;

	private TableLayout tableLayout;
	/**
	 * address is written by openMapforAddress and read by the geocoding task; lat and lng are
	 * written when the geocoding result arrives.
	 */
	String  address;
	double lat,lng;
	/**
	 * Index of the last clicked row, written by the row click listeners of both table kinds.
	 */
	int indexOfRow = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		MainActivity.BackToLogin = false;

		rootView = inflater.inflate(R.layout.fragment_ride_details, container, false);

		tableLayout = (TableLayout) rootView.findViewById(R.id.FRD_HotelsTableLayout);

		mSelectedTask = (RideTask) getArguments().getSerializable(BookOfEli.SelectedRideTaskObject);
		// The report is looked up by the ride id string, so it only matches a report cached under
		// that exact id.
		mReportGuideResponse = BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr());

		try {

			// The size check guards get(1). If element 1 is not a VehicleModel, the cast throws
			// and the empty catch leaves mVehicleInfo null, so the vehicle fields stay unfilled.
			if(mReportGuideResponse != null && mReportGuideResponse.size() > 1 &&
					mReportGuideResponse.get(1) != null){

				mVehicleInfo = (VehicleModel) mReportGuideResponse.get(1);
			}
		}catch (Exception e){}


		mDialog = new ProgressDialog(rootView.getContext());

		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage("Loading...");
		mDialog.show();

		// The controls are built synchronously on this thread, between showing the dialog and
		// hidePDialog.
		createFragmentsControls();

		hidePDialog();

		return rootView;
	}

	private void createFragmentsControls(){

		// Any exception here ends the whole setup without notice, including the table, leaving
		// only the views filled so far.
		try {
			TextView rideIdTextView = (TextView) rootView.findViewById(R.id.FRD_RideIDTextView);
			TextView startLocationTextView = (TextView) rootView.findViewById(R.id.FRD_StartLocationTextView);
			TextView startTimeTextView = (TextView) rootView.findViewById(R.id.FRD_StartTimeTextView);
			TextView endLocationTextView = (TextView) rootView.findViewById(R.id.FRD_EndLocationTextView);
			TextView endTimeTextView = (TextView) rootView.findViewById(R.id.FRD_EndTimeTextView);
			TextView noteTextView = (TextView) rootView.findViewById(R.id.FRD_NoteTextView);

			TextView vehicleCategoryTextView = (TextView) rootView
					.findViewById(R.id.FRD_vehicleCategoryTextView);
			TextView maxPersonsTextView = (TextView) rootView
					.findViewById(R.id.FRD_maxPersonsTextView);

			shuttleCardview = (CardView) rootView.findViewById(R.id.FRD_ShuttleLayoutCardview);
			rideIdTextView.setText(mSelectedTask.getRideIdStr());
			startLocationTextView.setText(mSelectedTask.getStartLocationName());
			startTimeTextView.setText(mSelectedTask.getStartTime());
			endTimeTextView.setText(mSelectedTask.getEndTime());
			noteTextView.setText(mSelectedTask.getNote());
			endLocationTextView.setText(mSelectedTask.getEndLocationName());


			// The ride id opens the ride's passenger list
			rideIdTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PeopleListFragment fragment = new PeopleListFragment();
					// The arguments are copied so the people list receives the same selected ride
					// task.
					fragment.setArguments(new Bundle(getArguments()));
					getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
							.addToBackStack("PeopleListFragment").commit();
				}});
			startLocationTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}});
			endLocationTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}});

			if(mVehicleInfo != null){

				vehicleCategoryTextView.setText(mVehicleInfo.getVehicleCategory());
				maxPersonsTextView.setText(String.valueOf(mVehicleInfo.getMaxPersons()));
			}

			View shuttleLayout = (View) rootView.findViewById(R.id.FRD_ShuttleLayout);
			// The same ride type check is used in fillTableLayout, so the shuttle section and the
			// tour table always appear together.
			if(mSelectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR){

				TextView shuttleTypeTextView = (TextView) rootView.findViewById(R.id.FRD_ShuttleTypeTextView);
				TextView shuttleMainRideTextView = (TextView) rootView
						.findViewById(R.id.FRD_ShuttleMainRideTextView);

				TextView shuttleBackRideTextView = (TextView) rootView
						.findViewById(R.id.FRD_ShuttleBackRideTextView);

				shuttleTypeTextView.setText("Type: " + mSelectedTask.getShuttleType());
				shuttleMainRideTextView.setText("Main: " + mSelectedTask.getShuttleMainRide());
				shuttleBackRideTextView.setText("Back: " + mSelectedTask.getShuttleBackRide());

			}else{

				shuttleLayout.setVisibility(View.GONE);
				shuttleCardview.setVisibility(View.GONE);
			}

			fillTableLayout();

		}catch (Exception ex){
		}
	}

	private void fillTableLayout(){

		if(mSelectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR){

			fillExcTableLayout();
		}else{
			fillArrDepTableLayout();
		}
	}
	/**
	 * Headers are added before the null check, so a ride without a report still shows the column
	 * titles.
	 */
	private void fillArrDepTableLayout(){

		configArrDepTableHeaders();

		if(mReportGuideResponse == null) return;

		List<IRidePeople> mPeopleList = XMLArrayHandler.getPeopleList(mReportGuideResponse);
			// Sorts the list in place. A null list from getPeopleList would make the sort throw,
			// and createFragmentsControls' catch would stop the table there.
			mPeopleList = sortByDate(mPeopleList);
		if(mPeopleList != null) {
			if (mPeopleList.size() > 0) {

				ArrayList<String> helper = new ArrayList<String>();

				// Rows are deduplicated by hotel name but counted by hotel id. Example: sorted
				// entries H1 (id 5), H2 (id 7), H1 (id 5) give a row for H1 with count 2 at index
				// 0 and a row for H2 with count 1 at index 1; the third entry adds no row.
				for (int i = 0; i < mPeopleList.size(); i++) {

					if (!helper.contains(mPeopleList.get(i).getHotel())) {



						// number of passengers booked for the same hotel
						int hotelID = mPeopleList.get(i).getHotelId();
						int paxCount = 0;
						for (int j = 0; j < mPeopleList.size(); j++)
							if (hotelID == mPeopleList.get(j).getHotelId())
								paxCount = paxCount + 1;


						// i, the index of the first person for this hotel, becomes the row id so a
						// click can find that person again.
						addTransferRow(mPeopleList ,mPeopleList.get(i), paxCount,i);
						helper.add(mPeopleList.get(i).getHotel());
					}
				}
			}
		}
	}


	private void fillExcTableLayout(){

		configExcursionTableHeaders();

		if(mReportGuideResponse == null) return;

		// Excursion rows are not grouped: each entry gets its own row, and its total comes from
		// getPaxCountInTicket.
		ArrayList<ToursPeopleListModel> exPeopleList =
				(ArrayList<ToursPeopleListModel>) sortByDateEXC(XMLArrayHandler.getExcPeopleList(mReportGuideResponse));
		if(exPeopleList != null){

			if(exPeopleList.size() > 0){

				ArrayList<String> helper = new ArrayList<String>();

				for (int i = 0; i < exPeopleList.size(); i++) {

						addRow(exPeopleList, exPeopleList.get(i),i);

				}
			}
		}
	}

	private void configArrDepTableHeaders(){

		TableRow headersRow = new TableRow(rootView.getContext());
		TableRow.LayoutParams tblLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
		tblLayoutParams.width = TableRow.LayoutParams.MATCH_PARENT;
		tblLayoutParams.height = TableRow.LayoutParams.WRAP_CONTENT;
		headersRow.setLayoutParams(tblLayoutParams);

		// The hotel column gets the same 0.3 weight as the hotel cells in addTransferRow and
		// addRow, so headers and cells line up.
		TextView hotelTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), "Hotel",0.30f);

		TextView timeTV;

		// For arrival rides the time column is labelled "info Time"; any other type gets "Time".
		if(mSelectedTask.getRideType().equalsIgnoreCase("ARR")){

			timeTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), "info Time");
		}else{

			timeTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), "Time");
		}

		TextView totalTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), " Total ");
			TextView newTimeTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), " Type ");

		// The order Hotel, Time, Total, Type (newTimeTV holds the Type header) must match the cell
		// order in addTransferRow.
		headersRow.addView(hotelTV);
		headersRow.addView(timeTV);
		headersRow.addView(totalTV);
		headersRow.addView(newTimeTV);

		tableLayout.addView(headersRow);
	}

	private void configExcursionTableHeaders(){

		TableRow headersRow;

			headersRow = new TableRow(rootView.getContext());
			TableRow.LayoutParams tblLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
			tblLayoutParams.width = TableRow.LayoutParams.MATCH_PARENT;
			tblLayoutParams.height = TableRow.LayoutParams.MATCH_PARENT;
			headersRow.setLayoutParams(tblLayoutParams);

		TextView regionTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), "Region");
		TextView hotelTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), "Hotel",0.30f);
		TextView oldTimeTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), " Time ");
		TextView newTimeTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), " New Time ");
		TextView totalTV = HelpersFunctions.getHeaderTextviewInstance(rootView.getContext(), " Total ");

		// The order Region, Hotel, Time, New Time, Total must match the cell order in addRow.
		headersRow.addView(regionTV);
		headersRow.addView(hotelTV);
		headersRow.addView(oldTimeTV);
		headersRow.addView(newTimeTV);
		headersRow.addView(totalTV);

		tableLayout.addView(headersRow);
	}
	private void addTransferRow(final List<IRidePeople> mPeopleList, IRidePeople person , int count,int i){

		TableRow rowTable = new TableRow(rootView.getContext());
		TableRow.LayoutParams tblLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
		tblLayoutParams.width = TableRow.LayoutParams.MATCH_PARENT;
		tblLayoutParams.height = TableRow.LayoutParams.WRAP_CONTENT;
		rowTable.setLayoutParams(tblLayoutParams);
		// The list index is stored as the view id so the click listener can read it back with
		// getId.
		rowTable.setId(i);
		TextView hotelTV = HelpersFunctions.getTextviewInstance(rootView.getContext(),
				person.getHotel(),0.3f);
		TextView TimeTV = HelpersFunctions.getTextviewInstance(rootView.getContext(),
				person.getArrDepInfoTime());
		TextView TypeTV = HelpersFunctions.getTextviewInstance(rootView.getContext(),
				person.getTransferType());
		TextView totalTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), String.valueOf(count));
		rowTable.addView(hotelTV);
		rowTable.addView(TimeTV);
		rowTable.addView(totalTV);
		rowTable.addView(TypeTV);

		// the row id is the index of the person in the list
		rowTable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				indexOfRow =v.getId();

				// The geocoding query is the hotel name, then the region.
				rowselected(mPeopleList.get(indexOfRow).getHotel() + " " +mPeopleList.get(indexOfRow).getRegion());

			}});

		tableLayout.addView(rowTable);
	}

	private void addRow(final ArrayList<ToursPeopleListModel> mPeopleList, ToursPeopleListModel person , int i){


		final TableRow rowTable;

			rowTable = new TableRow(rootView.getContext());
			TableRow.LayoutParams tblLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
			tblLayoutParams.width = TableRow.LayoutParams.MATCH_PARENT;
			tblLayoutParams.height = TableRow.LayoutParams.MATCH_PARENT;
			rowTable.setLayoutParams(tblLayoutParams);
		rowTable.setId(i);
		// If any getter throws, a row of fixed one-letter cells with no click listener is added
		// instead, so the table still shows a row for this entry.
		try {
			TextView regionTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), person.getRegion());
			TextView hotelTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), person.getHotel(), 0.3f);
			TextView oldTimeTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), person.getOldTime());
			TextView newTimeTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), person.getNewTime());
			TextView totalTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), String.valueOf(person.getPaxCountInTicket()));

			rowTable.addView(regionTV);
			rowTable.addView(hotelTV);
			rowTable.addView(oldTimeTV);
			rowTable.addView(newTimeTV);
			rowTable.addView(totalTV);
			rowTable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					indexOfRow =v.getId();

					rowselected(mPeopleList.get(indexOfRow).getHotel() + " " +mPeopleList.get(indexOfRow).getRegion());


				}});
			tableLayout.addView(rowTable);
		} catch (Exception e) {
			TextView regionTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), "d");
			TextView hotelTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), "s", 0.3f);
			TextView oldTimeTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), "a");
			TextView newTimeTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), "b");
			TextView totalTV = HelpersFunctions.getTextviewInstance(rootView.getContext(), "w");

			rowTable.addView(regionTV);
			rowTable.addView(hotelTV);
			rowTable.addView(oldTimeTV);
			rowTable.addView(newTimeTV);
			rowTable.addView(totalTV);

			tableLayout.addView(rowTable);
		}


	}
	/**
	 * Sorts transfer passengers by arrival or departure time, earliest first.
	 */
	public class CustomComparator implements Comparator<IRidePeople> {
		@Override
		public int compare(IRidePeople o1, IRidePeople o2) {
			int returnval = 0;

			// Times are parsed as "dd-MM-yyyy HH:mm". If either value fails to parse, the pair
			// compares as equal and keeps its relative order, since Collections.sort is stable.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

			try {
				Date objectDate1 = sdf.parse(o1.getArrDepInfoTime());
				Date objectDate2 = sdf.parse(o2.getArrDepInfoTime());
				if (objectDate1.getTime() > objectDate2.getTime()) {

					returnval = 1;
				} else if (objectDate1.getTime() < objectDate2.getTime()) {

					returnval = -1;
				} else {
					returnval = 0;
				}
			}
			catch(Exception e)
			{
			}

			return returnval;
		}

	}
	/**
	 * Sorts the given list in place and returns that same list.
	 */
	public List<IRidePeople> sortByDate(List<IRidePeople> list) {

		Collections.sort(list, new CustomComparator());

		return list;
	}
	/**
	 * Receives the hotel-and-region text built by a row click and starts the map lookup for it.
	 */
	public void rowselected(String hotelname) {

		openMapforAddress(hotelname);

	}

	public List<ToursPeopleListModel> sortByDateEXC(List<ToursPeopleListModel> list) {

		Collections.sort(list, new CustomComparatorEXC());
		return list;
	}
	/**
	 * Only the time of day is parsed, so all values fall on the same day and compare by hour and
	 * minute; parse failures compare as equal.
	 */
	public class CustomComparatorEXC implements Comparator<ToursPeopleListModel> {
		@Override
		public int compare(ToursPeopleListModel o1, ToursPeopleListModel o2) {
			int returnval = 0;

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
			try {
				Date objectDate1 = sdf.parse(o1.getNewTime());
				Date objectDate2 = sdf.parse(o2.getNewTime());
				if (objectDate1.getTime() > objectDate2.getTime()) {

					returnval = 1;
				} else if (objectDate1.getTime() < objectDate2.getTime()) {

					returnval = -1;
				} else {
					returnval = 0;
				}
			}
			catch(Exception e)
			{
			}

			return returnval;
		}

	}
	/**
	 * Returns true when any element equals hotel; an empty list or a null hotel gives false.
	 */
	private boolean listContainsString(ArrayList<String> helper, String hotel){
		
		boolean result = false;
		
		for (int i = 0; i < helper.size(); i++) {
			
			if(helper.get(i).equals(hotel))
				result = true;
		}
		return result;
	}

	/**
	 * Clearing the reference after dismissing makes a second call do nothing.
	 */
	private void hidePDialog() {

		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * The dialog is dismissed and dropped so it is not left attached to a window that is going
	 * away.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (this.mDialog != null && this.mDialog.isShowing()) {
			mDialog.dismiss();
		}
		this.mDialog = null;
	}

	private void openMapforAddress(String AddressText) {
		AddressText = AddressText.trim();
		// The words keep a space between them. Example: "Sea View" followed by "North" becomes
		// "Sea View North".
		String[] separated = AddressText.split(" ");
		// doInBackground reads this field rather than its arguments, so it must be set before
		// execute.
		address = "";
		for (int i = 0; i < separated.length; i++) {
			address = address + (i > 0 ? " " : "") + separated[i];
		}
		Log.i("RideDetailsFragment", "openMapforAddress: " + address);
		new DataLongOperationAsynchTask().execute(address, "EGYPT");
	}

	/**
	 * Returns the body lines joined without newlines on HTTP 200. Any other status or an exception
	 * gives an empty string, or whatever was read before the failure. Both timeouts are 15
	 * seconds.
	 */
	public String getLatLongByURL(String requestURL) {

		URL url;
		String response = "";
		try {
			url = new URL(requestURL);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(15000);
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// No request body: a connection that does output would send a POST.
			conn.setDoOutput(false);


			int responseCode = conn.getResponseCode();

			// A non-200 reply leaves the response empty, which fails JSON parsing in onPostExecute
			// and shows the toast.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String line;
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				while ((line = br.readLine()) != null) {
					response += line;
				}
				br.close();
			}
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}



	private class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {
		/**
		 * Built when the task is created, from getActivity(), so the task must be created while
		 * the fragment is attached.
		 */
		ProgressDialog dialog = new ProgressDialog(getActivity());


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please wait...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected String[] doInBackground(String... voids) {

			try {

				// The address is URL-encoded as UTF-8 so that spaces and non-ASCII characters keep
				// their meaning in the query string.
				String response = getLatLongByURL(App.getContext().getString(R.string.GEOCODE_URL) + "?key=YOUR_API_KEY&address=" + URLEncoder.encode(address, "UTF-8") + "&sensor=false");
				Log.d("response", "" + response);

				return new String[]{response};
			} catch (Exception e) {
				// "error" is not JSON, so onPostExecute takes the JSONException branch and shows
				// the toast.
				return new String[]{"error"};
			}
		}

		@Override
		protected void onPostExecute(String... strings) {

			if (!isAdded()) {
				// The user has left this screen: there is no map to open, only the wait to end.
				if (dialog.isShowing()) dialog.dismiss();
				return;
			}
			try {

				// An empty response, a missing "results" key or an empty results array all throw
				// JSONException. Only the first result's geometry location is used.
				JSONObject json = new JSONObject(strings[0]);
				lng = ((JSONArray) json.get("results")).getJSONObject(0)
						.getJSONObject("geometry").getJSONObject("location")
						.getDouble("lng");

				lat = ((JSONArray) json.get("results")).getJSONObject(0)
						.getJSONObject("geometry").getJSONObject("location")
						.getDouble("lat");
				Log.d("latitude", "" + lat);
				Log.d("longitude", "" + lng);
				Intent myIntent = new Intent(getActivity(), MapsActivity.class);

				myIntent.putExtra("lat", lat);
				myIntent.putExtra("lng", lng);
				startActivity(myIntent);
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "This hotel not clear", Toast.LENGTH_LONG).show();
			}

			// Reached after both success and failure, so the wait dialog always ends once the
			// fragment is still attached.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
