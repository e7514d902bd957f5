/*
 * Presents a screen where a logged-in user picks a From and To date, validates the range and opens
 * the main task screen for it. onCreate forces an English locale, sends the Firebase token to the
 * server, asks for location, camera and storage permissions, sets both date labels to today and
 * subscribes to DataProvider for online/offline changes. Tapping a date label opens a
 * DatePickerDialog whose limits depend on the cached country id. Continue re-parses both labels,
 * requires GPS to be on and a span of at most 14 days, and in offline mode also requires a range
 * saved earlier. Results such as the chosen dates are shared through static fields on BookOfEli.
 */
package com.bravilor.itransferEG;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.ServiceInterface.WeatherData;
import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.model.AnnouncementModel;
import com.bravilor.itransferEG.model.VehicleUpdateStatusModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;
import com.bravilor.itransferEG.offlinemode.NetworkStateChangeListener;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.DateUtilities;
import com.bravilor.itransferEG.utilities.MyServices;
import com.bravilor.itransferEG.utilities.PreferencesHandler;
import com.bravilor.itransferEG.utilities.UiUtil;
import com.bravilor.itransferEG.utilities.dialogfragment.CustomCalender;
import com.bravilor.itransferEG.utilities.dialogfragment.TextViewNormal;
import com.bravilor.itransferEG.utilities.dialogfragment.Tools;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as the click listener for the Continue button only (the date labels get their own
 * listeners) and as a DataProvider listener for mode changes.
 */
public class SelectDateActivity extends Activity implements
        OnClickListener, NetworkStateChangeListener {

    /**
     * Clickable labels holding the chosen From and To dates as display text; every date
     * calculation re-reads and converts this text rather than keeping a separate value.
     */
    private TextViewNormal dateFromEditText;
    private TextViewNormal dateToEditText;

    /**
     * Scratch parts filled in onClick from a Calendar, first for the From date and then
     * overwritten for the To date; the month is Calendar's zero-based value.
     */
    private int mYear, mMonth, mDay;

    /**
     * Built in onClick from the label texts and read by daysLimitationCheck; null until onClick
     * has parsed both labels.
     */
    protected Date mFromDate;
    protected Date mToDate;

    private Button mContinueButton;

    private static final String TAG = "SelectDateActivity";
    private TextView networkStateTextView;

    /**
     * Requested as one group; Android prompts only for those not yet granted and returns the
     * outcome tagged with REQUEST_LOCATION.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Publishes this activity as the app-wide current context and caches the country id from
        // preferences, which showCalendar later uses to set the picker's limits.
        BookOfEli.CurrentContext = this;
        if(mCurrentCountryId == null){
            mCurrentCountryId = PreferencesHandler.getStringValue("CountryId");
        }
        setContentView(R.layout.select_date_activity);

        super.onCreate(savedInstanceState);
        // Making English the default locale also makes the SimpleDateFormat instances below that
        // omit a locale parse digits and month names in English, whatever the device language.
        Locale myLocale = new Locale("en");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources()
                .getDisplayMetrics());

        // Fetches the Firebase instance id token asynchronously; the server gets it only when the
        // current user has a non-empty country id and a non-zero user id, and a failed fetch is
        // just logged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        if (BookOfEli.CurrentUser != null && BookOfEli.CurrentUser.getCountryId() != null &&
                                !BookOfEli.CurrentUser.getCountryId().isEmpty()
                                && BookOfEli.CurrentUser.getUserId() != 0){
                            // The token is wrapped in double quotes before sending, and the empty
                            // callback means the server's reply is ignored.
                            ApiMethods.sendFCM_registeration_token(getApplicationContext(), value -> {
                                    }, BookOfEli.CurrentUser.getUserId()+"", "\""+token+"\"", BookOfEli
                                            .CurrentUser.getCountryId()+"",
                                    String.valueOf(BookOfEli.APP_CODE));}

                        // Log
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d(TAG, msg);

                    }
                });

        // Copies the saved user name into BookOfEli and the "defaultPrefs" file; commit writes
        // synchronously before the screen carries on.
        BookOfEli.FullSendingName = PreferencesHandler.getStringValue(BookOfEli.SharedPreferencesUserName);

        SharedPreferences defaultPrefs = getSharedPreferences("defaultPrefs", 0);
        final SharedPreferences.Editor editor = defaultPrefs.edit();

        editor.putString("userName", BookOfEli.FullSendingName);
        editor.commit();

        //request location permission
        try {
            // Asks for the whole permission group only when fine location is missing; any
            // exception from the check or the request is printed and onCreate continues.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, permissions, REQUEST_LOCATION);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // A logged-out user never sees the screen: it finishes before any view is bound or
        // listener registered.
        if (!(PreferencesHandler.isLoggedIn()))
        {
            finish();
            return;
        }

        try{
            this.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            final TextView usernameTextView= (TextView) this.findViewById(R.id.SDA_UserNameTextView);
            networkStateTextView = this.findViewById(R.id.networkStateTextView);
            dateFromEditText = this.findViewById(R.id.SDA_DateFromEditText);
            dateToEditText = this.findViewById(R.id.SDA_DateToEditText);
            mContinueButton = this.findViewById(R.id.SDA_ContinueButton);

            // Registers for online/offline changes; onDestroy removes this listener again.
            DataProvider.getCurrentDataProvider().addListener(this);

            // Both labels start at today's date, so an untouched range spans zero days and passes
            // daysLimitationCheck.
            dateFromEditText.setText(Tools.changeDateFormatForTextView(Tools.getCurrentDate()));
            dateToEditText.setText(Tools.changeDateFormatForTextView(Tools.getCurrentDate()));

            dateFromEditText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Log.d("Date from","onClick: clicked");
                        // Both labels pass true, so the picker always uses the limits of the true
                        // branch in showCalendar.
                        showCalendar(dateFromEditText,true);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            dateToEditText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Log.d("Date to","onClick: clicked");
                        showCalendar(dateToEditText,true);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

            mContinueButton.setOnClickListener(this);

            // Shows the current mode right away instead of waiting for a change callback.
            displayNetworkState(DataProvider.getCurrentDataProvider().getCurrentMode());
            // Without a current user the screen closes before fetching announcements; the listener
            // registered above stays until onDestroy removes it.
            if (BookOfEli.CurrentUser == null) {
                finish();
                return;
            }
            // Loads announcements through the data provider; backFireFunction stores them and
            // notifies the user.
            DataProvider.getCurrentDataProvider().getAnnouncements(backFireFunction);
        }catch (Exception ex){
            UiUtil.showInfoMessage(this,"DateDailog",ex.getMessage());
            Log.d(TAG,"onCreate: error"+ex);
        }

        //request location permission
        ActivityCompat.requestPermissions(this, permissions, REQUEST_LOCATION);

        // Preceded by a permission request made whatever the earlier check found, where Android
        // prompts only for permissions not yet granted; the settings check then offers to turn on
        // location before Continue needs GPS.
        createLocationRequest();
    }

    /**
     * Converts the picker's chosen day to epoch milliseconds; Calendar.getInstance keeps the
     * current time of day, so the result is that date at the present clock time, not at midnight.
     */
    long getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        return calendar.getTimeInMillis();
    }

    //region Override methods
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the login on every return, so a logout made elsewhere closes this screen.
        if (!(PreferencesHandler.isLoggedIn()))
        {
            finish();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets BookOfEli's back flag for a logged-in user before the default handling finishes the
        // activity.
        if(PreferencesHandler.isLoggedIn())
            BookOfEli.ImBacking = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes the clients database when this screen is destroyed, and stops the mode label's
        // updates.
        ClientsDBManager.closeConnection();
        DataProvider.getCurrentDataProvider().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.menu_logout:
                // Clears the session, opens the login screen and finishes this one so back cannot
                // return to it.
                BookOfEli.doLogout();
                goToAuthActivity();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion

    //region Helper methods
    private void goToAuthActivity() {
        Intent intent = new Intent(SelectDateActivity.this, AuthActivity.class);
        startActivity(intent);
    }

    private void buildAlertMessageNoGps() {
        // The dialog cannot be dismissed by back or outside taps; its only button opens the system
        // location settings, and the user must tap Continue again afterwards.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled,  enable it to show weather correctly")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    //Checks the location settings and asks the user to resolve them if they are not satisfied
    protected void createLocationRequest() {
        // The request asks for high-accuracy updates every 10 s, at most every 5 s; here it only
        // serves to check the device settings, and no updates are started.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied.
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Other failures, and a resolution that cannot be launched, are dropped, leaving
                // the GPS check in onClick to catch a disabled provider.
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(SelectDateActivity.this,
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Picker callback handed to CustomCalender; it refreshes dateOne and dateTwo from the labels'
     * current texts, each in its own try so a bad From text still lets the To text be read.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
            // Joins the picked parts as year-month-day with two-digit month and day, using the
            // picker's zero-based month as given; for example y=2030, m=2, d=5 gives "2030-02-05".
            String date_selected = String.valueOf(y)+"-"+String.format("%02d", m)+"-"+String.format("%02d", d) ;
            try {
                dateOne = Tools.changeDateFormatForMethods(dateFromEditText.getText().toString());
                Tools.getDateWithSuffixAndMonthNameFormat(date_selected,"MMM");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                dateTwo = Tools.changeDateFormatForMethods(dateToEditText.getText().toString());
                Tools.getDateWithSuffixAndMonthNameFormat(date_selected,"MMM");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Compared numerically with mCurrentCountryId in showCalendar; a match forbids picking days
     * before today.
     */
    private static String GREEK_COUNTRY_ID = "7067498";
    /**
     * dateOne and dateTwo hold yyyy-MM-dd strings shared between showCalendar and ondate;
     * mCurrentCountryId is the id cached from preferences in onCreate.
     */
    String dateOne,dateTwo; private String mCurrentCountryId;
    /**
     * Opens a date picker for the given label: with number true it starts at the label's date and
     * allows dates up to a fixed upper bound, and with false it allows only today. A
     * ParseException from the label text goes to the caller.
     */
    public void showCalendar(TextViewNormal dateEditText, boolean number) throws ParseException{
        dateOne = Tools.changeDateFormatForMethods(dateEditText.getText().toString());
        // The fixed string goes through the same conversion as label text, so it must be in the
        // label format for the yyyy-MM-dd parse below to succeed.
        dateTwo = Tools.changeDateFormatForMethods("08-02-2050") ;

        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateOne);
        Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(dateTwo);

        Calendar cal = Calendar.getInstance();
        // number chooses the picker's starting date: the label's date, or the fixed far date.
        if (number) {
            cal.setTime(date);
        } else {
            cal.setTime(date2);
        }
        int datePickerYear = cal.get(Calendar.YEAR);
        int datePickerMonth = cal.get(Calendar.MONTH);
        int datePickerDay = cal.get(Calendar.DAY_OF_MONTH);
        CustomCalender cal2 = new CustomCalender(dateEditText, ondate);
        // The dialog reports picks to a CustomCalender built from this label and ondate.
        DatePickerDialog dpd = new DatePickerDialog(this, cal2,datePickerYear,datePickerMonth,datePickerDay);

        if (number) {
            // cal is reused to hold the fixed far date, which becomes the picker's maximum.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateTwo));
                Log.d("countryID","showCalendar: "+BookOfEli.CurrentUser.getCountryId());
            // A country id of "0" logs out, opens the login screen and finishes, yet the dialog
            // below is still built and shown. Any other id must parse as an int, since parseInt
            // throws NumberFormatException on null or non-numeric text.
            if ("0".equals(mCurrentCountryId)){
                    BookOfEli.doLogout();
                    goToAuthActivity();
                    finish();
                }else if(Integer.parseInt(mCurrentCountryId) == Integer.parseInt(GREEK_COUNTRY_ID)){
                // Now minus one second keeps today selectable while blocking earlier days.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
            dpd.getDatePicker().setMaxDate(cal.getTimeInMillis());
        } else {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateOne));
            // Minimum and maximum both fall on today, so the picker offers only the current date.
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        // The title is cleared only on devices newer than Lollipop.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            dpd.setTitle("");
        }
        dpd.show();
    }

    @Override
    public void onClick(View v) {

        // Both labels are parsed into mFromDate and mToDate before the view is checked, so a bad
        // label text ends in the catch and a toast.
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(Tools.changeDateFormatForMethods(dateFromEditText.getText().toString()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            // DateUtilities.toDate receives day, zero-based month and year in that order.
            mFromDate = DateUtilities.toDate(mDay, mMonth, mYear);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(Tools.changeDateFormatForMethods(dateToEditText.getText().toString())));

            mYear = cal2.get(Calendar.YEAR);
            mMonth = cal2.get(Calendar.MONTH);
            mDay = cal2.get(Calendar.DAY_OF_MONTH);
            mToDate = DateUtilities.toDate(mDay, mMonth, mYear);

            if (v == mContinueButton) {
                LocationManager manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                // With GPS off only the alert is shown and nothing is started; the user taps
                // Continue again after enabling it.
                if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                    buildAlertMessageNoGps();
                } else {
                    if(daysLimitationCheck()) {
                        // Starts MyServices and a WeatherData task before deciding whether to
                        // navigate, so both run even when the offline range check below fails.
                        startService(new Intent(this,MyServices.class));

                        WeatherData weatherData = new WeatherData(this);
                        weatherData.startAsyncTask();
                        Log.d("mContinueButton", "onClick: " + dateFromEditText.getText().toString() + dateToEditText.getText().toString());
                        BookOfEli.SelectedDateFrom = dateFromEditText.getText().toString();
                        BookOfEli.SelectedDateTo = dateToEditText.getText().toString();

                        // The range key joins the two label texts with "~", e.g. "a~b" for From a
                        // and To b; any mode other than OFFLINE_MODE goes on, while offline
                        // proceeds only when dateRangeExist accepts this exact key.
                        String chosenRange = BookOfEli.SelectedDateFrom+ "~" + BookOfEli.SelectedDateTo;
                        boolean goToTasks = (!(DataProvider.getCurrentDataProvider().getCurrentMode() ==
                                DataProvider.DATA_PROVIDER_MODE.OFFLINE_MODE) ||
                                (DataProvider.getCurrentDataProvider().dateRangeExist(chosenRange)));

                        if (goToTasks){
                            Intent intent = new Intent(this, MainActivity.class);
                            // The chosen texts travel both as intent extras and in BookOfEli's
                            // static fields.
                            intent.putExtra(BookOfEli.SelectedFromDateKey, BookOfEli.SelectedDateFrom);
                            intent.putExtra(BookOfEli.SelectedToDateKey, BookOfEli.SelectedDateTo);

                            startActivity(intent);
                        }else{
                            CustomLoggers.showToast("This date range ("+chosenRange+") doesn't exist in the offline mode saved data",true);
                        }

                        Log.d("mContinueButton", "onClick: "+ chosenRange +" ");
                    }else {
                        CustomLoggers.showToast("Days range must be less than two weeks.");
                        Log.d("mContinueButton", "onClick: Days range must be less than two weeks. ");
                    }
                }
            }
        }
        catch (Exception ex){
            // Any exception from parsing, services or navigation is logged and shown as a toast
            // instead of crashing the screen.
            Log.d("mContinueButton", "onClick: error"+ex.getMessage());
            CustomLoggers.showToast(ex);
        }
    }

    /**
     * Needs both dates parsed; spans up to 14 days pass, so a diff of 14 returns true and 15
     * returns false.
     */
    private boolean daysLimitationCheck() {
        if(mFromDate== null || mToDate == null) return false;
        long diff = Tools.daysBetweenDates(mFromDate, mToDate);
        if (diff > 14) {
            return false;
        }
        return true;
    }

    //region Tasks' merger
    private ServicesConsumer.IServiceCallback<ArrayList<AnnouncementModel>> backFireFunction = new ServicesConsumer.IServiceCallback<ArrayList<AnnouncementModel>>() {
        @Override
        public void onSuccess(ArrayList<AnnouncementModel> value) {
            // A null list leaves the previous announcements in place; otherwise the global array
            // is replaced and the user notified.
            if (value == null) return;
            BookOfEli.AnnouncementArray = value;

            CustomLoggers.notifyUserWithNewAnnouncment();
        }

        @Override
        public void onFailure(String errorMessage) {
            // Failures are only logged, so the screen works without announcements.
            Log.d(TAG, "onFailure: "+errorMessage);
        }
    };

    private ServicesConsumer.IServiceCallback<VehicleUpdateStatusModel> backFireFunctionVehicle = new ServicesConsumer.IServiceCallback<VehicleUpdateStatusModel>() {
        @Override
        public void onSuccess(VehicleUpdateStatusModel value) {
            UiUtil.showInfoMessage(getApplicationContext(), "infp", " success vehicle updated");
        }

        @Override
        public void onFailure(String errorMessage) {
            Log.d(TAG, "onFailure: error 2:"+errorMessage);
        }
    };
    //endregion

    //region NetworkStateChangeListener methods
    @Override
    public void onNetworkStateChange(DataProvider.DATA_PROVIDER_MODE currentMode) {
        // Called by DataProvider on each mode change to refresh the label.
        displayNetworkState(currentMode);
    }
    //endregion

    //region Helper methods
    void displayNetworkState(DataProvider.DATA_PROVIDER_MODE currentMode) {
        // Does nothing while the label is unbound, for example if its lookup in onCreate returned
        // null. Any mode other than ONLINE_MODE shows the offline text and colour.
        if (networkStateTextView != null) {
            networkStateTextView.setText(currentMode == DataProvider.DATA_PROVIDER_MODE.ONLINE_MODE ?
                    R.string.online_mode : R.string.offline_mode);
            networkStateTextView.setTextColor(currentMode == DataProvider.DATA_PROVIDER_MODE.ONLINE_MODE ?
            getResources().getColor(R.color.online) : getResources().getColor(R.color.offline));
        }
    }
    //endregion

    //region
    private final int REQUEST_CHECK_SETTINGS = 10;
    //endregion

    //region Permissions Usage

    /**
     * Id to identify the permissions request.
     */
    private int REQUEST_LOCATION = 1000;
    //endregion Permissions Usage

}
