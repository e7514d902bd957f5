/*
 * Shows the details of one ride task, chosen by group and child index from the shared task list in
 * BookOfEli, and ties each field on the screen to an action: a map lookup, email, print, notes, a
 * survey, people lists or a detail screen. onCreateView finds the task, reads its cached guide
 * report, fills the controls in createFragmentsControls and ends with loadReports, which asks
 * DataProvider for the report only when BookOfEli holds none for the ride; backFireFunction then
 * stores the reply. onResume shows or hides the survey controls based on country and ride type,
 * and for excursions runs AsynkSendData, a SOAP check whose answer decides whether the survey
 * buttons stay visible. Setting a vehicle end time runs from a click on VehicleEndTimeTextView to
 * showTimeCalendar, then onTime, DataProvider.isVehicleUpdated and backFireFunctionVehicle. The
 * progress dialog in mDialog is shared across these paths, and hidePDialog clears it after
 * loading, on pause and on destroy.
 */
package com.bravilor.itransferEG.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.Hamam;
import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.MapsActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.Safari;
import com.bravilor.itransferEG.SeaTrip;
import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.ServiceInterface.WebServiceAssignPeopleToRide;
import com.bravilor.itransferEG.ServiceOrderPrintActivity;
import com.bravilor.itransferEG.SurveyPhotoActivity;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.helpers.XMLArrayHandler;
import com.bravilor.itransferEG.model.IRidePeople;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.VehicleUpdateStatusModel;
import com.bravilor.itransferEG.model.terminalInfo;
import com.bravilor.itransferEG.offlinemode.DataProvider;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.PreferencesHandler;
import com.bravilor.itransferEG.utilities.UiUtil;
import com.bravilor.itransferEG.utilities.dialogfragment.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Fields hold state that the click listeners, async tasks and service callbacks share, so every
 * callback reads the task and views that createFragmentsControls set up.
 */
public class TaskDetailFragment extends Fragment {

    private Button survey;
    /**
     * Key in the activity's private preferences that records whether the information dialog should
     * still appear; a missing entry reads as true.
     */
    public static final String DO_NOT_SHOW_AGAIN = "DonotShowAgain";



    /**
     * Created in onCreateView and replaced by the AsynkSendData constructor; hidePDialog sets it
     * to null, so later hide calls do nothing.
     */
    private ProgressDialog mDialog;
    /**
     * Main ride id of the selected group as text; it labels the screen and is passed to
     * SurveyPhotoActivity under the extra "strMainID".
     */
    private String strMainID;
    /**
     * Text content of the CheckRideID reply; only the value "true" keeps the survey buttons
     * visible.
     */
    private String status;
    /**
     * Written on the background thread by AsynkSendData; when the HTTP status is not 200 it keeps
     * whatever value it had before.
     */
    private String res;

    // UI references.
    private RideTask mselectedTask;
    /**
     * Guide report list from BookOfEli.guideReportByKey for this ride; its last element may be a
     * terminalInfo, and the list is fetched again before a people list opens.
     */
    private List mReportGuideResponse;
    /**
     * Set only when the ride type is not "EXC" and the last report element is a terminalInfo.
     */
    private terminalInfo mTerminalInfo;
    /**
     * mRideID is filled by loadGuideData, and "00" there means no report is fetched or stored;
     * mTime, mHours and mMinutes come from the time picker in onTime.
     */
    private String mRideID,mTime,mHours,mMinutes;
    private TimePickerDialog timePickerDialog;
    private Button addShoppingCycle_Btn;
    private View rootView;
    private TextView FlightTextView;
    private TextView VehicleEndTimeTextView;
    /**
     * Both dates are in the form yyyy-MM-dd after the Tools conversions in showTimeCalendar;
     * dateOne comes from the caller's text and dateTwo from a fixed string.
     */
    private String dateOne;
    private String dateTwo;
    /**
     * Set to true for ARR rides and passed to ChecklistFragment under
     * BookOfEli.infoTimeBtnFlagKey.
     */
    private boolean infoTimeBtnFlag = false;
    /**
     * Cleared by showTimeCalendar after it shows the picker.
     */
    boolean mfirst = true;
    private Button addnote;
    private Button surveyPhotoBtn;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    /**
     * Message body for the information dialog, read from the string resource showinfo.
     */
    private String showInfoMessage;
    /**
     * Static, so every instance of this fragment shares one value; it mirrors the
     * DO_NOT_SHOW_AGAIN preference.
     */
    private static Boolean showAgain;


    /**
     * Receives the guide report requested in loadGuideData: it runs loadReports again, then stores
     * the list in BookOfEli under mRideID, and closes the progress dialog in both success and
     * failure.
     */
    private ServicesConsumer.IServiceCallback<ArrayList> backFireFunction = new ServicesConsumer.IServiceCallback<ArrayList>() {
        @Override
        public void onSuccess(ArrayList model) {

            try
            {
                // Exceptions from the reload are logged so that the report is still stored and the
                // dialog still closed below.
                loadReports();
            }
            catch (Exception ex)
            {
                Log.i("loadReports()_TaskDetailFragment", "getRideIdStr: " + ex.getMessage());
            }

            // The ride id "00" marks a ride with no report, so nothing is stored for it.
            if(mRideID.equals("00"))
            {

            }
            else
            {
                BookOfEli.addToGuideReport(mRideID, model);
            }

            // Runs even if loadReports failed, so the loading dialog cannot stay on screen after a
            // reply.
            hidePDialog();

        }

        @Override
        public void onFailure(String error) {
            // On failure the dialog closes and a toast shows the error text with the fragment name
            // added.
            hidePDialog();
            CustomLoggers.showToast(error + ":TaskDetailFragment", true);

        }
    };
    /**
     * Reply to the vehicle end-time update; on success the chosen time is written into the task
     * and shown.
     */
    private ServicesConsumer.IServiceCallback <VehicleUpdateStatusModel> backFireFunctionVehicle = new ServicesConsumer.IServiceCallback<VehicleUpdateStatusModel>() {
        @Override
        public void onSuccess(VehicleUpdateStatusModel model) {
            Toast.makeText(getContext()," success vehicle updated", Toast.LENGTH_LONG).show();
            mselectedTask.setVehicleEndTime(mTime);
            // Picks the first available value: the time just picked, then the task's stored
            // vehicle end time, then the prompt text "Set Vehicle End Time".
            VehicleEndTimeTextView.setText(mTime!=null?mTime:(mselectedTask.getVehicleEndTime()!=null?mselectedTask.getVehicleEndTime():"Set Vehicle End Time"));
        }

        @Override
        public void onFailure(String error) {
            Toast.makeText(getContext()," vehicle not updated", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Called when the user confirms the time picker that showTimeCalendar opened.
     */
    TimePickerDialog.OnTimeSetListener onTime = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // The update is sent only while the picker's view is on screen.
            if (view.isShown()) {
                // Values are not zero-padded: hour 7 and minute 5 give mTime "7:5", mHours "7" and
                // mMinutes "5".
                mTime=hourOfDay + ":" + minute;
                mHours=String.valueOf(hourOfDay).trim();
                mMinutes=String.valueOf(minute).trim();
                // The date sent is the part of the work date before the first space; a work date
                // "A B" sends "A", along with the ride id string and the hour and minute strings.
                DataProvider.getCurrentDataProvider().isVehicleUpdated(
                        mselectedTask.getRideIdStr(),
                        ""+(mselectedTask.getWorkDate().split(" "))[0],mHours,mMinutes,backFireFunctionVehicle);
            }
        }
    };


    /**
     * Builds the screen for the task at the group and child indices in the arguments, shows the
     * loading dialog, fills the controls and shows the information dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Clears the flag in MainActivity as soon as this screen is built.
        MainActivity.BackToLogin=false;

        int tidx, cidx;
        rootView = inflater.inflate(R.layout.fragment_task_details, container, false);


        // Shown before any lookup; it closes through hidePDialog from loadGuideData,
        // backFireFunction or the lifecycle callbacks.
        mDialog = new ProgressDialog(rootView.getContext());
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Loading... ");
        mDialog.show();


        // The fragment must be created with an arguments bundle that holds both index keys.
        tidx = getArguments().getInt(BookOfEli.SelectedGroupIndexKey);
        cidx = getArguments().getInt(BookOfEli.SelectedChildIndexKey);
        // The group index is kept in BookOfEli so that other screens can read the current
        // selection.
        BookOfEli.SelectedGroupIndex = tidx;
        strMainID = String.valueOf(XMLArrayHandler.getMainTaskByIndex(BookOfEli.GroupedTasks, tidx).getMainRideId());

        BookOfEli.CurrentMainRideId= XMLArrayHandler.getMainTaskByIndex(BookOfEli.GroupedTasks, tidx).getMainRideId();

        if(BookOfEli.GroupedTasks == null || BookOfEli.GroupedTasks.size() == 0)
        {
            return rootView;
        }
        // The task is looked up in the content of group 0 using both indices.
        mselectedTask = XMLArrayHandler.getTask((ArrayList) BookOfEli.GroupedTasks.get(0).getContent(), tidx, cidx);
        if (mselectedTask == null)
            return super.onCreateView(inflater, container, savedInstanceState);


        // The title joins the app name, the work date in brackets and BookOfEli.Temperature.
        getActivity().setTitle("iTransfer  " + "(" + mselectedTask.getWorkDateOnly() + ")               " + BookOfEli.Temperature);


        if (!strMainID.equals(null) || strMainID.equals("") || strMainID.equals(" ")) {
            // The report is fetched before createFragmentsControls because that method reads its
            // last element to decide on terminal info.
            mReportGuideResponse = BookOfEli.guideReportByKey(mselectedTask.getRideIdStr());

            if (!mselectedTask.getRideType().equals("EXC")) {
                // Reads the last element, so the report list must hold at least one item at this
                // point.
                if (mReportGuideResponse.get(mReportGuideResponse.size() - 1) instanceof terminalInfo) {
                    mTerminalInfo = (terminalInfo) mReportGuideResponse.get(mReportGuideResponse.size() - 1);

                }
            }
            createFragmentsControls(strMainID);

        }
        // getPreferences opens a preferences file private to the hosting activity, not one shared
        // across the app.
        sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        showInfoMessage=getString(R.string.showinfo);
        // Defaults to true, so the dialog appears until the user chooses the do-not-show option.
        showAgain = sharedPref.getBoolean(DO_NOT_SHOW_AGAIN,true);
        // The listener stores false under DO_NOT_SHOW_AGAIN; the next time the screen opens,
        // showAgain is read as false and passed to UiUtil.
        UiUtil.showConfirmWithDoNotShowAgain(rootView.getContext(),"Important Information",showInfoMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAgain = false;
                editor.putBoolean(DO_NOT_SHOW_AGAIN, showAgain);
                // commit writes synchronously, so the value is saved before the click handler
                // returns.
                editor.commit();
            }
        },showAgain);



        return rootView;
    }
    /**
     * Binds every view in rootView, fills it from mselectedTask and mReportGuideResponse, attaches
     * all click handlers, and finally starts loadReports; strItemId is used only in the Main ID
     * label.
     */
    private void createFragmentsControls(String strItemId) {


        // Without an inflated view there is nothing to bind.
        if(rootView == null)return;

        survey=(Button)rootView.findViewById(R.id.survey_btn);
        addnote=(Button)rootView.findViewById(R.id.addnote_btn);
        surveyPhotoBtn =(Button)rootView.findViewById(R.id.survey_photo_btn);
        addShoppingCycle_Btn = (Button) rootView.findViewById(R.id.add_shopping_Cycle);


        TextView mainIDTextView = (TextView) rootView.findViewById(R.id.FTD_mainIDTittleTextView);

        TextView rideIdTextView = (TextView) rootView.findViewById(R.id.FTD_RideIDTextView);
        TextView TransferDateTextView = (TextView) rootView.findViewById(R.id.FTD_TransferDateTextView);
        TextView MeetingTimeTextView = (TextView) rootView.findViewById(R.id.FTD_MeetingTimeTextView);
        TextView StartTimeTextView = (TextView) rootView.findViewById(R.id.FTD_StartTimeTextView);
        TextView EndTimeTextView = (TextView) rootView.findViewById(R.id.FTD_EndTimeTextView);
        VehicleEndTimeTextView = (TextView) rootView.findViewById(R.id.FTD_VehicleEndTimeTextView);

        final TextView StartLocTextView = (TextView) rootView.findViewById(R.id.FTD_StartLocTextView);
        final TextView EndLocTextView = (TextView) rootView.findViewById(R.id.FTD_EndLocTextView);
        FlightTextView = (TextView) rootView.findViewById(R.id.FTD_FlightTextView);
        TextView TypeTextView = (TextView) rootView.findViewById(R.id.FTD_TypeTextView);
        TextView TaskTextView = (TextView) rootView.findViewById(R.id.FTD_TaskTextView);
        TextView PAXTextView = (TextView) rootView.findViewById(R.id.FTD_PAXTextView);
        TextView RegionTextView = (TextView) rootView.findViewById(R.id.FTD_RegionTextView);
        TextView GuideTextView = (TextView) rootView.findViewById(R.id.FTD_GuideTextView);
        TextView DriverTextView = (TextView) rootView.findViewById(R.id.FTD_DriverTextView);
        TextView MeetingTextView = (TextView) rootView.findViewById(R.id.FTD_MeetingTextView);
        TextView TerminalInfoTitle = (TextView) rootView.findViewById(R.id.FTD_TerminalInfoTitleTextView);
        TextView TerminalInfo = (TextView) rootView.findViewById(R.id.FTD_TerminalInfoTextView);
        TextView NotesTextView = (TextView) rootView.findViewById(R.id.FTD_NotesTextView);
        ImageView PrintImage = (ImageView) rootView.findViewById(R.id.FTD_printImageView);
        ImageView EmailImage = (ImageView) rootView.findViewById(R.id.email_ImageView);


        rideIdTextView.setText(String.valueOf(mselectedTask.getRideId()));
        TransferDateTextView.setText(mselectedTask.getWorkDate());
        MeetingTimeTextView.setText(mselectedTask.getMeetingPointTime());
        StartTimeTextView.setText(mselectedTask.getStartTime());
        EndTimeTextView.setText(mselectedTask.getEndTime());
        StartLocTextView.setText(mselectedTask.getStartLocationName());
        EndLocTextView.setText(mselectedTask.getEndLocationName());

        // Uses the same fallback order as backFireFunctionVehicle, so a time picked earlier in
        // this instance is shown again when the controls are rebuilt.
        VehicleEndTimeTextView.setText(mTime!=null?mTime:(mselectedTask.getVehicleEndTime()!=null?mselectedTask.getVehicleEndTime():"Set Vehicle End Time"));


        mainIDTextView.setText("  Main ID: " + strItemId + "  ");
        // EXC shows only the flight number, and ARR adds the start time (flight "F1" at "10:00"
        // gives "F1 Time : 10:00"); DPR is filled later in onResume, and other types keep the
        // layout's text.
        if (mselectedTask.getRideType().equalsIgnoreCase("EXC")) {
            FlightTextView.setText(mselectedTask.getFlightNumber());

        } else if (mselectedTask.getRideType().equalsIgnoreCase("ARR")) {
            FlightTextView.setText(mselectedTask.getFlightNumber() + " Time : " + mselectedTask.getStartTime());
            infoTimeBtnFlag = true;
        }

        TypeTextView.setText(mselectedTask .getTransferType());

        // A tour whose shuttle type is neither "M" nor empty shows "type / shuttle". DPR adds the
        // arrival airport and ARR the departure airport; for example DPR with arrival airport "X"
        // shows "DPR / X".
        if(mselectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR&&!mselectedTask.getShuttleType().equals("M")&&!mselectedTask.getShuttleType().isEmpty()){
            TaskTextView.setText(mselectedTask.getRideType()+" / "+mselectedTask.getShuttleType());
            if(mselectedTask.getRideType().equalsIgnoreCase("EXC")){
            }
        } else if (mselectedTask.getRideType().equalsIgnoreCase("DPR")) {
            TaskTextView.setText(mselectedTask.getRideType()+" / "+mselectedTask.getArrivalAirport());
        } else if (mselectedTask.getRideType().equalsIgnoreCase("ARR")) {
            TaskTextView.setText(mselectedTask.getRideType()+" / "+mselectedTask.getDepartureAirport());
            infoTimeBtnFlag = true;
        }else{
            TaskTextView.setText(mselectedTask.getRideType());
        }

        PAXTextView.setText(mselectedTask.getPax() + " PAX");
        RegionTextView.setText(mselectedTask.getRegion());
        GuideTextView.setText(mselectedTask.getGuide());
        DriverTextView.setText(mselectedTask.getDriver());
        MeetingTextView.setText(mselectedTask.getMeetingPointNote());

        // Terminal info appears only for non-EXC rides whose report ends with a terminalInfo, the
        // same test that set mTerminalInfo in onCreateView. EXC hides both the title and the
        // value, and other types keep the title but hide the value.
        if (!mselectedTask.getRideType().equals("EXC") && mReportGuideResponse.get(mReportGuideResponse.size() - 1) instanceof terminalInfo) {
            TerminalInfoTitle.setVisibility(View.VISIBLE);
            TerminalInfo.setVisibility(View.VISIBLE);
            TerminalInfo.setText(mTerminalInfo.getTerminal());
        } else {
            if (mselectedTask.getRideType().equals("EXC")) {
                TerminalInfoTitle.setVisibility(View.INVISIBLE);
            }
            TerminalInfo.setVisibility(View.INVISIBLE);
        }
        NotesTextView.setText(mselectedTask.getNote());

        // Opens the print screen with the task in the intent extras and marks the task as printed
        // once the activity has started; a failure is only logged.
        PrintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(BookOfEli.CurrentContext, ServiceOrderPrintActivity.class);
                    intent.putExtra(BookOfEli.SelectedRideTaskObject, mselectedTask);
                    startActivity(intent);
                    notPrinted = false;
                } catch (Exception ex) {
                    Log.d("TaskDetailFragment", "onClick: print " + ex.getMessage());

                }

            }
        });
        // Builds a plain-text summary of the task and hands it to an email app. Each label is
        // joined straight to its value, so ride id 42 gives "Ride ID42" followed by a newline.
        EmailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Ride ID" + mselectedTask.getRideId() + "\n");
                stringBuilder.append("Transfer Date" + mselectedTask.getWorkDate() + "\n");
                stringBuilder.append("Meeting Time" + mselectedTask.getMeetingPointTime() + "\n");
                stringBuilder.append("Start Time" + mselectedTask.getStartTime() + "\n");
                stringBuilder.append("End Time" + mselectedTask.getEndTime() + "\n");
                // The email uses getStartLocation and getEndLocation, while the text views show
                // the location names.
                stringBuilder.append("Start Location" + mselectedTask.getStartLocation() + "\n");
                stringBuilder.append("End Location" + mselectedTask.getEndLocation() + "\n");

                // The Flight and Task sections add no newline of their own, so the next label
                // follows on the same line.
                stringBuilder.append("Flight");
                if (mselectedTask.getRideType().equalsIgnoreCase("EXC")) {
                    stringBuilder.append(mselectedTask.getFlightNumber());

                } else if (mselectedTask.getRideType().equalsIgnoreCase("ARR")) {
                    stringBuilder.append(mselectedTask.getFlightNumber() + " Time : " + mselectedTask.getStartTime());
                }
                stringBuilder.append("Type" + mselectedTask .getTransferType() + "\n");
                stringBuilder.append("Task");
                if(mselectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR&&!mselectedTask.getShuttleType().equals("M")&&!mselectedTask.getShuttleType().isEmpty()){
                    stringBuilder.append(mselectedTask.getRideType()+" / "+mselectedTask.getShuttleType());
                }else if (mselectedTask.getRideType().equalsIgnoreCase("DPR")) {
                    stringBuilder.append(mselectedTask.getRideType()+" / "+mselectedTask.getArrivalAirport());
                } else if (mselectedTask.getRideType().equalsIgnoreCase("ARR")) {
                    stringBuilder.append(mselectedTask.getRideType()+" / "+mselectedTask.getDepartureAirport());
                }else{
                    stringBuilder.append(mselectedTask.getRideType());
                }
                stringBuilder.append("PAX" + mselectedTask.getPax() + "\n");
                stringBuilder.append("Region" + mselectedTask.getRegion() + "\n");

                stringBuilder.append("Guide" + mselectedTask.getGuide() + "\n");
                stringBuilder.append("Driver" + mselectedTask.getDriver() + "\n");
                stringBuilder.append("Meeting Point" + mselectedTask.getMeetingPointNote() + "\n");

                stringBuilder.append("Notes" + mselectedTask.getNote() + "\n");
                String subject = "";
                String data = stringBuilder.toString();
                // Sent with an empty subject.
                emaildata(data, subject);
            }
        });


        // From Map of Google
        StartLocTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openMapforAddress(StartLocTextView.getText().toString());

            }
        });
        // To Map of Google
        EndLocTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openMapforAddress(EndLocTextView.getText().toString());
            }
        });
        //Regoin Map of Google
        RegionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openMapforAddress(RegionTextView.getText().toString());
            }
        });
        // Opens a dialog with a text field; OK sends the typed text as a note for this ride with
        // the current user's id and the value 1, and Cancel only closes the dialog.
        addnote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater li = LayoutInflater.from(getActivity());
                View promptsView = li.inflate(R.layout.note_dialog, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());

                alertDialogBuilder.setView(promptsView);

                final EditText userInput = (EditText) promptsView
                        .findViewById(R.id.editTextDialogUserInput);

                // setCancelable(false) means the dialog closes only through OK or Cancel.
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        WebServiceAssignPeopleToRide assign = new WebServiceAssignPeopleToRide();
                                        assign.AddNoteToRide(BookOfEli.CurrentUser.getUserId(), mselectedTask.getRideId(),  userInput.getText().toString(), 1);
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });
        // Opens SurveyPhotoActivity for the main ride id of this group.
        surveyPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SurveyPhotoActivity.class);
                intent.putExtra("strMainID", strMainID);
                startActivity(intent);
            }
        });
        // Stores the task in BookOfEli.surveySelectedTask so that the survey screens can read it,
        // then asks which survey to open.
        survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to Survey
                BookOfEli.surveySelectedTask=mselectedTask;
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //setting custom layout to dialog
                dialog.setContentView(R.layout.custom_dialog);
                // The fixed size is replaced by WRAP_CONTENT further down, before the dialog is
                // shown.
                dialog.getWindow().setLayout(275, 350);

                final RadioButton safari=(RadioButton)dialog.findViewById(R.id.safari);
                final RadioButton seaTrip=(RadioButton)dialog.findViewById(R.id.sea);
                final RadioButton hamam = (RadioButton)dialog.findViewById(R.id.hamam);
                Button okBtn = (Button)dialog.findViewById(R.id.ok_btn);
                final Button cancelBtn = (Button)dialog.findViewById(R.id.cancel_btn);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Safari wins over sea trip; if neither is checked, the Hamam survey
                        // opens, and the dialog closes in every case.
                        if(safari.isChecked()){

                            Intent intent = new Intent(BookOfEli.CurrentContext, Safari.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }else if(seaTrip.isChecked()){
                            Intent intent = new Intent(BookOfEli.CurrentContext, SeaTrip.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }else{
                            Intent intent = new Intent(BookOfEli.CurrentContext, Hamam.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }

                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Reloads the guide report and opens Select_SalePAX_Fragment only when a people list can
        // be taken from it; otherwise the click does nothing.
        addShoppingCycle_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment;
                //** if current people list is ready then show it **//
                mReportGuideResponse = BookOfEli.guideReportByKey(mselectedTask.getRideIdStr());
                ArrayList<IRidePeople> ridePeople = XMLArrayHandler.getPeopleList(mReportGuideResponse);
                if (ridePeople != null) {
                    // pass the people list to BookOfEli Class
                    BookOfEli.IRidePeopleList = ridePeople;
                    fragment = new Select_SalePAX_Fragment();
                    Bundle bundle = new Bundle();
                    // The bundle carries BookOfEli._groupPosition and _childPosition, not the
                    // indices this fragment was opened with.
                    bundle.putInt(BookOfEli.SelectedGroupIndexKey, BookOfEli._groupPosition);
                    bundle.putInt(BookOfEli.SelectedChildIndexKey, BookOfEli._childPosition);

                    fragment.setArguments(bundle);
                    // Replaces content_frame and adds the change to the back stack under
                    // "ChecklistFragment", so Back returns here.
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment).addToBackStack("ChecklistFragment")
                            .commit();
                }
            }
        });


        // Guide and driver details open through goToFragment with the whole task.
        GuideTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFragment(new GuideDetailsFragment(), "GuideDetailsFragment");
            }
        });
        DriverTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFragment(new DriverDetailsFragment(), "DriverDetailsFragment");
            }
        });
        // Works like the shopping button but opens ChecklistFragment and also passes
        // infoTimeBtnFlag, which is true for ARR rides.
        PAXTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment;
                //** if current people list is ready then show it **//
                mReportGuideResponse = BookOfEli.guideReportByKey(mselectedTask.getRideIdStr());
                ArrayList<IRidePeople> ridePeople = XMLArrayHandler.getPeopleList(mReportGuideResponse);
                if (ridePeople != null) {
                    // pass the people list to BookOfEli Class
                    BookOfEli.IRidePeopleList = ridePeople;
                    fragment = new ChecklistFragment();

               Bundle bundle = new Bundle();
              bundle.putBoolean(BookOfEli.infoTimeBtnFlagKey, infoTimeBtnFlag);
              bundle.putInt(BookOfEli.SelectedGroupIndexKey, BookOfEli._groupPosition);
              bundle.putInt(BookOfEli.SelectedChildIndexKey, BookOfEli._childPosition);

           fragment.setArguments(bundle);


                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment).addToBackStack("ChecklistFragment")
                            .commit();
                }
            }
        });
        // Ride details open with the task through goToFragment.
        rideIdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFragment(new RideDetailsFragment(), "RideDetailsFragment");
            }
        });
        // Opens the time picker from the current date-time; a ParseException from the date
        // conversion is printed and no picker appears.
        VehicleEndTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    String endDateTime=Tools.getCurrentDateTime();
                    showTimeCalendar(endDateTime, true);
                    Toast.makeText(v.getContext(),"vehicle end time",Toast.LENGTH_LONG).show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // Only tour rides get a clickable task text that leads to the tour details.
        if (mselectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR) {
            TaskTextView.setTextColor(getResources().getColor(R.color.clickableTxtColor));
            TaskTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToFragment(new TourDetailsFragment(), "TourDetailsFragment");
                }
            });
        }


        // Runs last, once every view and listener exists, so the report callback finds the
        // controls ready.
        try
        {
            loadReports();
        }
        catch (Exception ex)
        {
            Log.i("loadReports()_TaskDetailFragment", "getRideIdStr: " + ex.getMessage());
        }

    }
    /**
     * Normalises the text and starts a geocoding task that reads the field address. Splitting on
     * single spaces keeps runs of spaces as empty pieces: "  Cairo  Tower " trims to "Cairo
     * Tower", splits into "Cairo", "", "Tower" and joins back to "Cairo  Tower".
     */
    private void openMapforAddress(String address)
    {
        address = address.trim();
        String[] addressArrays= address.split(" ");
        this.address ="";
        for (int i = 0 ; i<addressArrays.length;i++)
        {
            this.address += (i > 0 ? " " : "") + addressArrays[i];
        }

        Log.i("openMap_TaskDetailFragment", "address: "+this.address);
        // A new task is created for each click, since one AsyncTask can run only once.
        DataLongOperationAsynchTask task = new DataLongOperationAsynchTask();

        task.execute(""+this.address, "EGYPT");
    }

    /**
     * Runs on each return to this screen: it calls the ClientsDBManager setup, then sets survey
     * controls and the DPR flight text.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Called in this order on each resume: create the database, create the selected-people
        // table, then drop it.
        ClientsDBManager.createDB();

        ClientsDBManager.createSelectedPeopleTable();
        ClientsDBManager.dropSelectedPeopleTable();

        // no task was found for this row, so no controls were set up
        if (mselectedTask == null) return;
        // Survey controls appear only when the stored CountryId preference equals "5732" and the
        // ride type is "Exc" in any case; in every other case all three buttons are hidden.
        if (PreferencesHandler.getStringValue("CountryId").equalsIgnoreCase("5732")) {

            if (mselectedTask.getRideType().equalsIgnoreCase("Exc")) {
                survey.setVisibility(View.VISIBLE);
                surveyPhotoBtn.setVisibility(View.VISIBLE);
                try{
                    // The buttons are made visible first, and the server check in AsynkSendData
                    // may hide them again when it replies.
                    new AsynkSendData(getActivity()).execute();
                }catch (Exception ex)
                {
                    Log.d("TaskDetailFragment", "onResume: "+ex.getMessage());
                }

            } else {
                survey.setVisibility(View.INVISIBLE);
                addShoppingCycle_Btn.setVisibility(View.INVISIBLE);
                surveyPhotoBtn.setVisibility(View.INVISIBLE);
            }

        } else {
            survey.setVisibility(View.INVISIBLE);
            addShoppingCycle_Btn.setVisibility(View.INVISIBLE);
            surveyPhotoBtn.setVisibility(View.INVISIBLE);
        }
        // For DPR the flight time comes from the terminal departure time when present, and
        // otherwise from the first entry of BookOfEli.selectedPeopleList. Any exception leaves the
        // text as the flight number followed by " Time : ".
        if (mselectedTask.getRideType().equalsIgnoreCase("DPR")) {
            FlightTextView.setText(mselectedTask.getFlightNumber() + " Time : ");
            try {
                if (mReportGuideResponse.get(mReportGuideResponse.size() - 1) instanceof terminalInfo)
                {
                    if (mTerminalInfo.getDepartureDatetime() != null && mTerminalInfo != null)
                    {
                        FlightTextView.setText(mselectedTask.getFlightNumber() + " Time : " + mTerminalInfo.getDepartureDatetime());
                    } else {
                        FlightTextView.setText(mselectedTask.getFlightNumber() + " Time : " + BookOfEli.selectedPeopleList.get(0).getFlightDateTime());
                    }
                } else {
                    FlightTextView.setText(mselectedTask.getFlightNumber() + " Time : " + BookOfEli.selectedPeopleList.get(0).getFlightDateTime());
                }

            } catch (Exception ex) {
            }
        }

    }

    /**
     * Puts the task into the new fragment's arguments under BookOfEli.SelectedRideTaskObject and
     * swaps it into content_frame, with stackName as the back-stack entry.
     */
    protected void goToFragment(Fragment fragment, String stackName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BookOfEli.SelectedRideTaskObject, mselectedTask);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment).addToBackStack(stackName)
                .commit();
    }

    /**
     * Wraps loadGuideData so that an error while loading never escapes to the caller.
     */
    private void loadReports() {

        try
        {
            loadGuideData();

        }
        catch (Exception ex)
        {
            Log.i("RideTask_loadReports()", "getRideIdStr: " + ex.getMessage());
        }
    }
    /**
     * Opens a chooser for an email app with the given body and subject.
     */
    private void emaildata(String text, String subject) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, "");
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, text);

        //need this to prompts email client only
        email.setType("message/rfc822");

        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }
    /**
     * Fetches the guide report for the task unless the ride id is "00" or BookOfEli already holds
     * a report for it. With a cached report only the dialog is closed.
     */
    private void loadGuideData()
    {
        try
        {
            mRideID = mselectedTask.getRideIdStr();
            if(mRideID.equals("00"))
            {

            }
            else
            {
                if(BookOfEli.isRideExist(mRideID))
                {
                    hidePDialog(); return;
                }
                // The reply arrives in backFireFunction, which stores it under mRideID.
                DataProvider.getCurrentDataProvider().getGuideReport(mselectedTask.getRideId(),
                        String.valueOf(mselectedTask.getRideTypeId()),backFireFunction);
                // The dialog closes right after the request starts, and backFireFunction calls
                // hidePDialog again, which is harmless because the field is already null.
                hidePDialog();
            }

        }
        catch (Exception ex)
        {
            Log.i("RideTask_loadGuideData()", "getRideIdStr: " + ex.getMessage());
        }

    }
    /**
     * Dismisses the dialog if it is showing and clears the field, so repeated calls do nothing.
     */
    private void hidePDialog() {
        if (this.mDialog != null) {
            if (this.mDialog.isShowing()) {
                this.mDialog.dismiss();
                this.mDialog = null;
            }
        }
        this.mDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog when the screen leaves the foreground, so it does not stay attached to
        // a paused activity.
        hidePDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

    /**
     * Set to false when the print screen is started.
     */
    boolean notPrinted=true;

    /**
     * Opens a 24-hour time picker whose reply goes to onTime. flag picks the date from etext
     * (true) or the fixed date string (false). The pattern yyyy-MM-dd keeps only the date, so the
     * parsed Date falls at local midnight and the picker starts at 0:00.
     */
    public void showTimeCalendar(String etext, boolean flag) throws ParseException {

        mfirst = true;


        // Each string goes through both Tools conversions so that it ends up in the yyyy-MM-dd
        // form that SimpleDateFormat expects below.
        this.dateOne = Tools.changeDateFormatForMethods(Tools.changeDateFormatForTextViewIguideReports(etext));
        this.dateTwo = Tools.changeDateFormatForMethods(Tools.changeDateFormatForTextViewIguideReports("08.02.2050 00:00:00"));

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = sdf1.parse(this.dateOne);
        Date d2 = new SimpleDateFormat("yyyy-MM-dd").parse(this.dateTwo);

        Calendar calendar = Calendar.getInstance();
        if (flag) {
            calendar.setTime(d1);
        } else {
            calendar.setTime(d2);
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        timePickerDialog = new  TimePickerDialog(getActivity(),onTime, hour,minute,true);

        // mfirst is set to true at the top of this method, so the picker is shown on each call.
        if (mfirst) {
            mfirst = false;
            timePickerDialog.show();
        }

    }

    /**
     * Geocodes the field address on a background thread and opens MapsActivity at the first
     * result, with a blocking "Please wait..." dialog while it runs.
     */
    private class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {
        /**
         * Built with getActivity() when the task is constructed, so it belongs to the activity
         * that was current at that moment.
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
        protected String[] doInBackground(String... params) {

            try {
                // The request URL is the GEOCODE_URL resource plus the address, URL-encoded with
                // Uri.encode.
                String response = getLatLongByURL(App.getContext().getString(R.string.GEOCODE_URL) + "?key=YOUR_API_KEY&address="+Uri.encode(address)+"&sensor=false");
                Log.d("response",""+response);
                return new String[]{response};
            } catch (Exception e) {
                // On any exception the result is "error", which fails JSON parsing in
                // onPostExecute, so no map opens.
                return new String[]{"error"};
            }
        }

        @Override
        protected void onPostExecute(String... result) {

            // Once the fragment is detached, getActivity and startActivity can no longer be used,
            // so only the dialog is closed.
            if (!isAdded()) {
                // The user has left this screen: there is no map to open, only the wait to end.
                if (dialog.isShowing()) dialog.dismiss();
                return;
            }
            try {
                // The coordinates come from results[0].geometry.location. An empty results array
                // or a non-JSON reply raises JSONException, which is printed, and then the dialog
                // still closes below.
                JSONObject jsonObject = new JSONObject(result[0]);

                lng = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lng");

                lat = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lat");

                Log.d("latitude", "" + lat);
                Log.d("longitude", "" + lng);
                 Intent intent = new Intent(getActivity(), MapsActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        }

    }

    String address;
    double lat;
    double lng;

    /**
     * Reads a "lat:lng" text from a message with what == 1, so "30.1:31.2" sets lat 30.1 and lng
     * 31.2. Any other what leaves the text null, which fails in the try block and is only logged.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = null;
            }
            try {

                Toast.makeText(getActivity(), locationAddress, Toast.LENGTH_LONG).show();
                String[] part = locationAddress.split(":");

                Log.d("TaskDetailFragment", "handleMessage: " +part[0] +" : " +part[1]);

                lat = Double.parseDouble(part[0]);
                lng = Double.parseDouble(part[1]);

                Log.d("TaskDetailFragment", "handleMessage: " +part[0] +" : " +part[1] + " convert :"+lat +":" +lng);


            }catch (Exception ex)
            {
                Log.d("TaskDetailsFragment_GeocoderHandler", "handleMessage: "+ex.getMessage());
                ex.printStackTrace();
            }

        }
    }

    /**
     * Sends a GET request with 15-second connect and read timeouts and returns the body with its
     * lines joined without newlines. A non-200 status or a failure before any line is read returns
     * the empty string.
     */
    public String getLatLongByURL(String requestURL) {

        HttpURLConnection urlConnection;
        URL url;
        String response = "";
        try {
            url = new URL(requestURL);

            urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");


            // No request body: a connection that does output would send a POST.
            urlConnection.setDoOutput(false);
            //send request
            int responseCode = urlConnection.getResponseCode();

            // The body is read only for HTTP 200, so error bodies are never returned.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                while ((line = br.readLine()) != null) {
                    response += line;
                }
                br.close();
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


    /**
     * Asks the survey service, through a SOAP CheckRideID call with this ride's id, whether the
     * survey is still open, and shows or hides the survey and photo buttons from the reply.
     */
    public class AsynkSendData extends AsyncTask<String, String, String> {

        Document doc;
        Context ctx;

        AsynkSendData(Context ctx) {
            // Replaces the shared mDialog, so hidePDialog afterwards closes this task's dialog.
            mDialog = new ProgressDialog(ctx);
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the user waits until onPostExecute closes it.
            mDialog.setCancelable(false);
            mDialog.setMessage("Getting Data ..");
            mDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The envelope carries only the ride id, taken from mselectedTask when the task
                // runs.
                String SOAP_BODY = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><CheckRideID xmlns=\"http://tempuri.org/\"><RideID>"+String.valueOf(mselectedTask.getRideId())+"</RideID></CheckRideID></soap:Body></soap:Envelope>";

                StringEntity entity = new StringEntity(SOAP_BODY, "UTF-8");
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(App.getContext().getString(R.string.SURVEY_URL) + "?op=CheckRideID");
                entity.setContentType("text/xml");
                httpPost.addHeader("Content-Type", "text/xml");
                httpPost.setEntity(entity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // Only a 200 reply updates res, so on any other status the previous value of the
                // field is returned.
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                    res = EntityUtils.toString(httpResponse.getEntity());

            } catch (ClientProtocolException e) {
                // On a network error, res holds the exception message; that text does not parse as
                // XML, so doc stays null.
                res = e.getMessage().toString();
            } catch (IOException e) {
                res =e.getMessage().toString();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String s) {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            try {
                // With a null reply no parse is tried and only a log line is written.
                if (s != null) {
                    db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(s));

                    doc = db.parse(is);
                    // doc is now a dom file.
                } else {
                    Log.d("TaskDetailFragment", "onPostExecute: response is null ");
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (doc != null) {
                    // The first child of the document is normally the envelope element, and
                    // getTextContent joins all text under it, so a reply whose only text is "true"
                    // gives status "true".
                    Node node = doc.getFirstChild();
                    status = node.getTextContent();
                    if(status.equalsIgnoreCase("true"))
                    {
                        ( TaskDetailFragment.this).survey.setVisibility(View.VISIBLE);
                        surveyPhotoBtn.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ( TaskDetailFragment.this).survey.setVisibility(View.INVISIBLE);
                        surveyPhotoBtn.setVisibility(View.INVISIBLE);
                        // Any value other than "true" hides both buttons and tells the user that
                        // the survey for this ride was already submitted.
                        Toast.makeText(getActivity(), "The Survey of this ride ID was submitted before", Toast.LENGTH_LONG).show();
                    }


                } else {
                    Log.d("TaskDetailFragment", "onPostExecute: Null response document error");
                }
            }
            catch (Exception ex)
            {

            }

            try {

                // If the activity is finishing, the dialog is left alone; a null activity throws,
                // and the catch below logs it.
                if (getActivity().isFinishing())
                    return;

                hidePDialog();

            } catch (Exception e) {
                Log.d("TaskDetailFragment", "onPostExecute: "+e.getMessage());
            }

        }

    }

}
