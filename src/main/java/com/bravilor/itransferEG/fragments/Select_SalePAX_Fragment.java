/*
 * Shows the passengers of one ride task so the user can pick who buys from the shop, then opens
 * the shop-category screen. The task is found from two argument indices into the first entry of
 * BookOfEli.GroupedTasks. Its guide report comes from the BookOfEli cache or is fetched through
 * DataProvider, and updteListView then builds the person list (tour rides take the excursion path)
 * and binds the adapter. Static fields such as the task, the people list, the tour model and the
 * menu outlive any one instance, and the static sync uses them too. sync walks the first group and
 * sends an assign, unassign or no-show call for each checked passenger.
 */
package com.bravilor.itransferEG.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.ServiceInterface.WebServiceAssignPeopleToRide;
import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.adapters.SelectForSalePeopleExpandableAdapter;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.XMLArrayHandler;
import com.bravilor.itransferEG.model.ChecklistPerson;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.TourModel;
import com.bravilor.itransferEG.model.ToursPeopleListModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.UiUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Select_SalePAX_Fragment extends Fragment {

    private View rootView;
    private ExpandableListView listView;
    private SelectForSalePeopleExpandableAdapter adapter;
    private ProgressDialog mDialog;
    /**
     * Set in both onCreateView and onStart from the same argument indices. Because it is static,
     * the fragment shown last overwrites it.
     */
    public static RideTask mSelectedTask;
    private String mRideID;


    /**
     * Set only in updteListView. getNOShowPerson reads it without a null check, so a report must
     * have been bound first.
     */
    public static ArrayList<IPerson> mPeopleList;
    /**
     * Raw guide report for the ride. Index 3 holds the TourModel, so a list with fewer than four
     * entries is treated as unusable.
     */
    private ArrayList mReportGuideResponse;
    public static TourModel tourModel;
    /**
     * Recreated in getNOShowPerson and again for each task in sync. sync adds "s" + voucher id +
     * main ride id for every call that returned without throwing; voucher 12 on ride 7 gives
     * "s127".
     */
    public static ArrayList<String> ListOFRideID = null;
    public static ArrayList<String> ListOFResponse = null;

    public Select_SalePAX_Fragment() {
        // Required empty public constructor
    }


    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // TasksFragment sets this flag to true, and this screen clears it.
        MainActivity.BackToLogin = false;

        // Forces the "en" locale on the base context and on the process default before inflating,
        // so resources and default formatting ignore the device language.
        Locale myLocale = new Locale("en");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        try {
            setHasOptionsMenu(true);
            rootView = inflater.inflate(R.layout.fragment_select__sale_pax, container, false);
            // A missing key yields 0. A null argument bundle throws into the catch below, which
            // finishes the activity.
            int tourIdx = getArguments().getInt(BookOfEli.SelectedGroupIndexKey);
            int taskIdx = getArguments().getInt(BookOfEli.SelectedChildIndexKey);

            // With no task groups cached, the bare layout is returned with no list or listeners.
            if (BookOfEli.GroupedTasks == null || BookOfEli.GroupedTasks.size() == 0) return rootView;

            mSelectedTask = XMLArrayHandler.getTask((ArrayList) BookOfEli.GroupedTasks.get(0).getContent(), tourIdx, taskIdx);

            // Returns whatever the base Fragment gives, not the inflated layout.
            if (mSelectedTask == null) return super.onCreateView(inflater, container, savedInstanceState);
            Log.d("SALETAG", "onCreateView: " + mSelectedTask.getServiceId());

            getActivity().setTitle("iTransfer " + " (" + mSelectedTask.getWorkDateOnly() + ")" + "             " + BookOfEli.Temperature);

            // The callback ignores the result. onStart repeats this lookup and request, so they
            // run again whenever the fragment restarts.
            ApiMethods.getShopProductCategories(getActivity(), new ApiMethods.LoginCallback() {
                @Override
                public void loginData(boolean success) {

                }
            }, mSelectedTask.getServiceId() + "");


            // Null when the ride is not cached yet. createFragmentsControls takes that as the
            // signal to fetch the report.
            mReportGuideResponse = BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr());
            createFragmentsControls();
        } catch (Exception ex) {
            Log.d("Select_SalePAX_Fragment", "onCreateView: " + ex.getMessage());
            getActivity().finish();
        }
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            int tourIdx = getArguments().getInt(BookOfEli.SelectedGroupIndexKey);
            int taskIdx = getArguments().getInt(BookOfEli.SelectedChildIndexKey);

            // as in onCreateView, no task groups leave the bare layout
            if (BookOfEli.GroupedTasks == null || BookOfEli.GroupedTasks.size() == 0) return;
            mSelectedTask = XMLArrayHandler.getTask((ArrayList) BookOfEli.GroupedTasks.get(0).getContent(), tourIdx, taskIdx);

            if (mSelectedTask == null) return;

            getActivity().setTitle("iTransfer " + " (" + mSelectedTask.getWorkDateOnly() + ")" + "             " + BookOfEli.Temperature);
            ApiMethods.getShopProductCategories(getActivity(), new ApiMethods.LoginCallback() {
                @Override
                public void loginData(boolean success) {

                }
            }, mSelectedTask.getServiceId() + "");
        } catch (Exception ex) {
            Log.d("Select_SalePAX_Fragment", "onStart: " + ex.getMessage());
            getActivity().finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is cleared even when the dialog is not showing, so a later hidePDialog finds
        // nothing to dismiss.
        if ((mDialog != null) && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
    }

    /**
     * Binds the list, the date, the email icon and the Next button. A report not cached yet is
     * fetched here.
     */
    private void createFragmentsControls() {
        listView = (ExpandableListView) rootView.findViewById(R.id.FC_PeoplelistView);
        TextView dateTextView = (TextView) rootView.findViewById(R.id.FC_selectedDateTextView);
        ImageView email_ImageView = (ImageView) rootView.findViewById(R.id.email_ImageView);
        Button next_OnShopping_Cycle = (Button) rootView.findViewById(R.id.next_OnShopping_Cycle);
        // A cached report shorter than four entries stops here, before the listeners, the dialog
        // and the fetch, so the list stays empty.
        if (mReportGuideResponse != null && mReportGuideResponse.size() < 4) return;

        // The tour model is published statically for other screens; a fetched report sets it in
        // updteListView.
        if (mReportGuideResponse != null) tourModel = (TourModel) mReportGuideResponse.get(3);

        email_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNOShowPerson();
            }
        });

        // Moving on needs at least one passenger selected in the adapter's static selection set.
        next_OnShopping_Cycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("SALETAG", "Set Size: " + ApiMethods.shopModelSet.size());
                Log.d("SALETAG", "Map Size: " + ApiMethods.shopCategoryModelMap.size());
                Log.d("SALETAG", "XpandbleList Size: " + SelectForSalePeopleExpandableAdapter.mSelectedPaxs.size());

                if (SelectForSalePeopleExpandableAdapter.mSelectedPaxs.isEmpty()) {
                    UiUtil.showErrorMessage(v.getContext(), "Error Selection process", "Please Select PAXs First Then Press Next.");
                }
                else {
                    getFragmentManager().beginTransaction().replace(R.id.content_frame, new ChooseShopCategoryFragment()).addToBackStack("ChooseShopCategoryFragment").commit();
                }

            }
        });
        // Shown before either branch below. updteListView or onFailure dismisses it through
        // hidePDialog.
        mDialog = new ProgressDialog(rootView.getContext());
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Loading...");
        mDialog.show();

        dateTextView.setText(mSelectedTask.getWorkDateOnly());
        mRideID = mSelectedTask.getRideIdStr();

        // A cached ride is bound at once. Otherwise the report is fetched asynchronously and lands
        // in backFireFunction.
        if (BookOfEli.isRideExist(mRideID)) updteListView();
        else
            DataProvider.getCurrentDataProvider().getGuideReport(mSelectedTask.getRideId(), String.valueOf(mSelectedTask.getRideTypeId()), backFireFunction);
    }

    void updteListView() {
        hidePDialog();
        // Reads the report again from the cache, so the cached path and the success callback,
        // which stores first, share one lookup.
        mReportGuideResponse = BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr());
        if (mReportGuideResponse == null || mReportGuideResponse.size() < 4) return;
        tourModel = (TourModel) mReportGuideResponse.get(3);

        mPeopleList = getPeopleList();
        adapter = new SelectForSalePeopleExpandableAdapter(rootView.getContext(), mPeopleList, mSelectedTask.getWorkDateOnly(), mSelectedTask);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    /**
     * Handles the asynchronous result of getGuideReport for mRideID.
     */
    private ServicesConsumer.IServiceCallback<ArrayList> backFireFunction = new ServicesConsumer.IServiceCallback<ArrayList>() {
        @Override
        public void onSuccess(ArrayList response) {

            // The report must be stored before updteListView, because that method reads it back
            // from the cache; in the other order the list would stay empty.
            BookOfEli.addToGuideReport(mRideID, response);
            updteListView();
        }

        @Override
        public void onFailure(String errMsg) {
            hidePDialog();
            UiUtil.showErrorMessage(getActivity(), "Error Message", errMsg);
        }
    };

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Kept static so the static setRefreshActionButtonState can reach the menu; it holds the menu
     * of the most recently created fragment.
     */
    private static Menu mOptionsMenu = null;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.settings, menu);
        mOptionsMenu = menu;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The refresh item is consumed here without starting anything.
        if (id == R.id.menu_refresh) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void hidePDialog() {
        // A dialog that is not showing is left in the field.
        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    /**
     * While refreshing, the refresh item shows an indeterminate progress view; passing false
     * restores the plain item. It does nothing before any menu has been created.
     */
    public static void setRefreshActionButtonState(boolean refreshing, long ddist) {
        if (mOptionsMenu == null) {
            return;
        }

        final MenuItem refreshItem = mOptionsMenu.findItem(R.id.menu_refresh);
        if (refreshItem != null) {
            if (refreshing) {
                refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
            } else {
                refreshItem.setActionView(null);
            }
        }
    }

    /**
     * Builds an email body of no-show passengers. Each person in mPeopleList is looked up by
     * voucher id and task work date, and only check code 3 adds a block. An empty list, or no
     * code-3 person, still opens the chooser with an empty body.
     */
    public void getNOShowPerson() {
        int mcheckCode;

        int size = mPeopleList.size();
        int[] activitiesCheckCode = new int[size];

        ListOFRideID = new ArrayList<String>();
        ListOFResponse = new ArrayList<String>();
        StringBuilder strbuild = new StringBuilder();

        for (int i = 0; i < size; i++) {
            try {
                mcheckCode = ClientsDBManager.isPersonChecked(new ChecklistPerson(mPeopleList.get(i).getPersonVoucherId(), mSelectedTask.getWorkDateOnly()));

                activitiesCheckCode[i] = mcheckCode;


                // Each no-show person adds nine labelled lines and a dashed separator. Two such
                // people give two blocks in list order.
                if (mcheckCode == 3) {

                    strbuild.append("Ride ID ");
                    strbuild.append(mPeopleList.get(i).getMainRideID() + "\n");

                    strbuild.append("Name ");
                    strbuild.append(mPeopleList.get(i).getName() + "\n");

                    strbuild.append("Passport ");
                    strbuild.append(mPeopleList.get(i).getPassport() + "\n");

                    strbuild.append("Oreder ID ");
                    strbuild.append(mPeopleList.get(i).getPersonId() + "\n");

                    strbuild.append("FlightNumber ");
                    strbuild.append(mPeopleList.get(i).getPersonFlightNumber() + "\n");

                    strbuild.append("Hotel ");
                    strbuild.append(mPeopleList.get(i).getPersonHotel() + "\n");

                    strbuild.append("Region ");
                    strbuild.append(mPeopleList.get(i).getPersonRegion() + "\n");

                    strbuild.append("VoucherId ");
                    strbuild.append(mPeopleList.get(i).getPersonVoucherId() + "\n");

                    strbuild.append("start Time  ");
                    strbuild.append(mPeopleList.get(i).getPickupTime()+ "\n");

                    strbuild.append("------------------------------- \n ");
                }


            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String shortSum = strbuild.toString();
        // The subject is passed as an empty string.
        emaildata(shortSum, "");

    }


    /**
     * Flattens every tour's people in order into one list, skipping tours whose content is null or
     * empty and casting each entry to IPerson.
     */
    private ArrayList<IPerson> getExcPeoplelist() {
        ArrayList<IPerson> arrayList = new ArrayList<>();
        ArrayList<ToursPeopleListModel> tours = XMLArrayHandler.getExcPeopleList(mReportGuideResponse);

        for (int i = 0; i < tours.size(); ++i) {
            ToursPeopleListModel tour = tours.get(i);
            List tourPeople = tour.getContent();
            if ((tourPeople == null) || (tourPeople.size() == 0)) continue;
            for (int j = 0; j < tourPeople.size(); ++j) {
                arrayList.add((IPerson) tourPeople.get(j));
            }
        }
        return arrayList;
    }

    /**
     * Static twin of the method above that takes the report as a parameter, for use by the static
     * sync.
     */
    private static ArrayList<IPerson> getExcPeoplelist(ArrayList reportGuideResponse) {
        ArrayList<IPerson> arrayList = new ArrayList<>();
        ArrayList<ToursPeopleListModel> tours = XMLArrayHandler.getExcPeopleList(reportGuideResponse);

        for (int i = 0; i < tours.size(); ++i) {
            ToursPeopleListModel tour = tours.get(i);
            List tourPeople = tour.getContent();
            if ((tourPeople == null) || (tourPeople.size() == 0)) continue;
            for (int j = 0; j < tourPeople.size(); ++j) {
                arrayList.add((IPerson) tourPeople.get(j));
            }
        }
        return arrayList;
    }

    /**
     * The message/rfc822 type limits the chooser to apps that accept that MIME type. The second
     * argument becomes the subject.
     */
    private void emaildata(String shortSum, String s) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, "");
        i.putExtra(Intent.EXTRA_SUBJECT, s);
        i.putExtra(Intent.EXTRA_TEXT, shortSum);
        i.setType("message/rfc822");
        startActivity(Intent.createChooser(i, "Choose an Email client :"));

    }

    /**
     * Pushes the local check state of every passenger to the web service. It works only from
     * cached reports, and it changes no view or dialog.
     */
    public static void sync() {

        int mcheckCode;

        int size;

        try {
            // Each index is used as a tour index with child position 0, so only the first task of
            // each entry in the first group is synced.
            for (int index = 0; index < BookOfEli.GroupedTasks.get(0).getContent().size(); ++index) {
                ArrayList<IPerson> arrayList;
                // This local shadows the static field, so syncing leaves the screen's selected
                // task unchanged.
                RideTask mSelectedTask = XMLArrayHandler.getTask((ArrayList) BookOfEli.GroupedTasks.get(0).getContent(), index, 0);
                // 3146: excursion rides
                if (mSelectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR) {
                    arrayList = getExcPeoplelist(BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr()));
                } else {
                    arrayList = XMLArrayHandler.getPeopleListInterface(BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr()));
                }
                size = arrayList.size();
                int[] activitiesCheckCode = new int[size];

                // Recreated for every task, so after the loop the lists hold entries from the last
                // task only.
                ListOFRideID = new ArrayList<String>();
                ListOFResponse = new ArrayList<String>();

                for (int i = 0; i < size; i++) {
                    try {
                        ChecklistPerson checklistPerson = new ChecklistPerson(arrayList.get(i).getPersonVoucherId(), mSelectedTask.getWorkDateOnly());
                        // Uses isSelectedPersonChecked, not the isPersonChecked lookup used by
                        // getNOShowPerson.
                        mcheckCode = ClientsDBManager.isSelectedPersonChecked(checklistPerson);

                        activitiesCheckCode[i] = mcheckCode;
                        WebServiceAssignPeopleToRide webServiceAssignPeopleToRide = new WebServiceAssignPeopleToRide();


                        // Code 1 assigns, 2 unassigns and 3 marks a no-show, each with a final
                        // argument of 0; any other code sends nothing for that person.
                        switch (mcheckCode) {
                            case 1:
                                try {

                                    webServiceAssignPeopleToRide
                                            .assignPeopleToRide(
                                                    (arrayList.get(i).getMainRideID()),
                                                    (arrayList.get(i).getTransferIdForisAssignToRide()),
                                                    (arrayList.get(i).getPersonVoucherId()),
                                                    0);


                                    ListOFRideID.add("s" + arrayList.get(i).getPersonVoucherId() + arrayList.get(i).getMainRideID());


                                } catch (Exception ex) {
                                    Log.d("Select_SalePAX_Fragment", "sync: " + ex + 4);
                                }

                                break;

                            case 2:
                                try {

                                    webServiceAssignPeopleToRide.unassignPeopleToRide(arrayList.get(i).getMainRideID(),
                                            arrayList.get(i).getTransferIdForisAssignToRide(),
                                            arrayList.get(i).getPersonVoucherId(), 0);


                                    ListOFRideID.add("s" + arrayList.get(i).getPersonVoucherId() + arrayList.get(i).getMainRideID());

                                } catch (Exception ex) {
                                    Log.d("Select_SalePAX_Fragment", "sync: " + ex + 4);
                                }
                                break;
                            case 3:
                                try {
                                    webServiceAssignPeopleToRide.NoShowPeopleToRide(arrayList.get(i).getMainRideID(),
                                            arrayList.get(i).getTransferIdForisAssignToRide(),
                                            arrayList.get(i).getPersonVoucherId(), 0);
                                    ListOFRideID.add("s" + arrayList.get(i).getPersonVoucherId() + arrayList.get(i).getMainRideID());

                                } catch (Exception ex) {
                                    Log.d("Select_SalePAX_Fragment", "sync: " + ex + 4);
                                }

                                break;
                        }
                    } catch (Exception ex) {
                        Log.d("Select_SalePAX_Fragment", "sync: " + ex + 4);
                    }
                }
            }
        } catch (Exception ex) {
            // stop syncing silently when a task cannot be read
        }
    }



    /**
     * Tour rides read people grouped by tour; every other ride type uses the flat list from the
     * report.
     */
    private ArrayList<IPerson> getPeopleList() {
        // 3146: excursion rides
        if (mSelectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR) return getExcPeoplelist();
        return getPeoplelist();
    }

    private ArrayList<IPerson> getPeoplelist() {
        return XMLArrayHandler.getPeopleListInterface(mReportGuideResponse);
    }
}
