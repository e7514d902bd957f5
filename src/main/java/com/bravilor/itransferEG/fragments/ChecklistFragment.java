/*
 * Shows the people booked on one selected ride as an expandable checklist, and lets the guide mail
 * the ride's provider once every person has been marked. onCreateView picks the ride from the
 * shared grouped task list. createFragmentsControls wires the buttons and then either fetches the
 * ride's guide report through the data provider or reuses a cached one. updteListView then builds
 * the deduplicated people list, the adapter and the send button state from that report, reading
 * people and the provider for tours and a plain people list for other rides. The static people
 * list, selected task and menu are shared across instances. The static sync walks the cached rides
 * and pushes each person's locally stored check state to the assign, unassign and no-show web
 * calls.
 */
package com.bravilor.itransferEG.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.ServiceInterface.WebServiceAssignPeopleToRide;
import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.adapters.AssignCheckChangeListener;
import com.bravilor.itransferEG.adapters.ChecklistPeopleExpandableAdapter;
import com.bravilor.itransferEG.dialogs.OnSendClickListener;
import com.bravilor.itransferEG.dialogs.PeopleConfirmationDialog;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.XMLArrayHandler;
import com.bravilor.itransferEG.model.AddEmailRequestModel;
import com.bravilor.itransferEG.model.ChecklistPerson;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.MailPeople;
import com.bravilor.itransferEG.model.MailPeopleDetails;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.TourProviderModel;
import com.bravilor.itransferEG.model.ToursPeopleListModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.EmailHelper;
import com.bravilor.itransferEG.utilities.OnEmailSend;

import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;

/**
 * Implements AssignCheckChangeListener so the adapter can call onCheckChange whenever a person's
 * mark changes. That call re-evaluates whether the send button is enabled.
 */
public class ChecklistFragment extends Fragment implements AssignCheckChangeListener {
    /**
     * Static so the static setRefreshActionButtonState can reach it. It stays null until
     * onCreateOptionsMenu runs, and while it is null that method does nothing.
     */
    private static Menu mOptionsMenu;
    /**
     * Static and set in onCreateView. Every list-building method reads it, so it must be set
     * before createFragmentsControls runs.
     */
    private static RideTask mSelectedTask;
    View rootView;
    /**
     * Holds the list built last, and it stays there after the fragment goes away. A new checklist
     * starts it empty, so a failed fetch leaves no other ride's people in it.
     */
    static ArrayList<IPerson> mPeopleList;
    private ChecklistPeopleExpandableAdapter adapter;
    private ExpandableListView listView;
    private ProgressDialog mDialog;

    /**
     * Key under which the fetched report is cached in BookOfEli. The success callback stores the
     * response under this key, so it must be set before the fetch starts.
     */
    private String mRideID;
    /**
     * Raw guide report for the current ride, taken from the BookOfEli cache in updteListView. The
     * people and provider readers all parse this value, so they only work after it is assigned.
     */
    private ArrayList mReportGuideResponse;
    private Button sendEmail;
    /**
     * Read from the fragment arguments and handed unchanged to the adapter.
     */
    private boolean infoTimeBtnFlag;
    public static ArrayList<String> ListOFResponse;
    /**
     * Each entry is "s" followed by the voucher id and the main ride id, e.g. voucher 55 on main
     * ride 9 gives "s559". sync replaces the list for each ride that has a report, so afterwards
     * it holds entries only for the last such ride.
     */
    public static ArrayList<String> ListOFRideID;
    /**
     * Set only by the instance getProviderPeoplelist. The send flow and the send button visibility
     * both read it.
     */
    TourProviderModel providerMail;
    /**
     * Progress dialog shown while the provider mail is sent. It is separate from mDialog, which
     * covers the initial report load.
     */
    ProgressDialog dialog;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.BackToLogin = false;
        try {
            this.setHasOptionsMenu(true);
            rootView = inflater.inflate(R.layout.fragment_checklist, container, false);
            // getArguments must not be null here. If it is, the exception is caught below and the
            // whole activity is finished.
            int taskIndex = getArguments().getInt(BookOfEli.SelectedGroupIndexKey);
            int childIndex = getArguments().getInt(BookOfEli.SelectedChildIndexKey);
            infoTimeBtnFlag = getArguments().getBoolean(BookOfEli.infoTimeBtnFlagKey);

            // With no tasks loaded, the bare layout is returned with no list, listeners or dialog
            // set up, and mPeopleList keeps its earlier contents.
            if (BookOfEli.GroupedTasks == null || BookOfEli.GroupedTasks.size() == 0)
                return rootView;
            // Only the first group's content is searched for the selected task.
            ArrayList tasks = (ArrayList) BookOfEli.GroupedTasks.get(0).getContent();
            mSelectedTask = XMLArrayHandler.getTask(tasks, taskIndex, childIndex);

            // When no task matches the indexes, the base class's view is returned instead of
            // rootView.
            if (mSelectedTask == null) return super.onCreateView(inflater, container, savedInstanceState);

            getActivity().setTitle("iTransfer  (" + mSelectedTask.getWorkDateOnly() + ")             " + BookOfEli.Temperature);
            createFragmentsControls();
        } catch (Exception e) {
            Log.d("ChecklistFragment", "onCreateView: "+e.getMessage());
            getActivity().finish();
        }
        return rootView;
    }

    private void createFragmentsControls() {
        mPeopleList = new ArrayList<>();
        listView = rootView.findViewById(R.id.FC_PeoplelistView);
        sendEmail = rootView.findViewById(R.id.send_btn);
        TextView title = rootView.findViewById(R.id.FC_selectedDateTextView);
        ImageView imageView=rootView.findViewById(R.id.email_ImageView);

        // The mail icon builds a no-show summary from the current list and opens an external mail
        // client.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ChecklistFragment.this.getNOShowPerson();
            }
        });

        // The loading dialog is dismissed by hidePDialog, from either updteListView or onFailure,
        // or by onPause.
        mDialog = new ProgressDialog(rootView.getContext());
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Loading...");
        mDialog.show();
        title.setText(mSelectedTask.getWorkDateOnly());

        mRideID = mSelectedTask.getRideIdStr();

        // A new EmailHelper is built from the task and the current list on each click, so it sees
        // the marks as they are at click time.
        sendEmail.setOnClickListener(view -> {

            EmailHelper helper = new EmailHelper(mSelectedTask,mPeopleList);

            helper.init();

                // Example: three people with isAssigned values 1, 2 and 0. The 0 makes
                // isAllListSelected false, so only the toast is shown. An empty list is also
                // refused here.
                if (!mPeopleList.isEmpty() && isAllListSelected(mPeopleList)) {
                    // Nothing is sent until the user confirms in this dialog, which lists the same
                    // people.
                    PeopleConfirmationDialog dialog = new PeopleConfirmationDialog(requireContext());
                    dialog.initialize(mPeopleList);
                    dialog.setOnClick(new OnSendClickListener() {
                        @Override
                        public void onSendClick() {
                            try {

                                dialog.dismiss();
                                ChecklistFragment.this.dialog = new ProgressDialog(rootView.getContext());
                                ChecklistFragment.this.dialog.setCanceledOnTouchOutside(false);
                                ChecklistFragment.this.dialog.setMessage("Loading...");
                                ChecklistFragment.this.dialog.show();
                                // providerMail is only set for ride type 3146. updteListView
                                // hides the send button whenever providerMail or its mail is
                                // null, so a visible button implies both are present.
                                helper.send(providerMail.getMail(),providerMail.getProvider(),BookOfEli.cc_emails,getContext(), new OnEmailSend() {
                                    @Override
                                    public void onSend(String provider, String subject, String body) {

                                        // The mail has gone out at this point. The progress dialog
                                        // closes before the send is recorded on the server.
                                        ChecklistFragment.this.dialog.dismiss();
                                        // The recording work is posted to the UI thread because it
                                        // touches views, the context and a toast.
                                        requireActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The main ride id is taken from the first person.
                                                // The list was non-empty when the click passed the
                                                // check above.
                                                long mainRideId=ChecklistFragment.mPeopleList.get(0).getMainRideID();
                                                String mail=providerMail.getMail();
                                                String pro=providerMail.getProvider();
                                                // Snapshot of each person's id, assigned state and
                                                // name. It is recorded with the mail's subject and
                                                // body.
                                                ArrayList<MailPeopleDetails>list=new ArrayList<>();
                                                for (IPerson person:mPeopleList) {
                                                    list.add(new MailPeopleDetails(person.getPersonId(),person.getIsAssigned(),person.getName()));
                                                }
                                                MailPeople peoplelist=new MailPeople(list);
                                                AddEmailRequestModel model = new AddEmailRequestModel(mainRideId,mail,pro,subject,peoplelist,body);
                                                // The callback's boolean picks the toast: true means
                                                // the mail was also recorded, and false means it was
                                                // sent but not recorded.
                                                ApiMethods.addPeopleMail(requireContext(),
                                                        value -> Toast.makeText(rootView.getContext(), value ? "Email sent successfully to the supplier E-Mail" : "The mail was sent but not recorded", Toast.LENGTH_LONG).show(),
                                                        model);
                                                Log.d("SEND-providerMail",subject);
                                                Log.d("SEND-providerMail",body);
                                            }
                                        });
                                    }
                                });
                            } catch (MessagingException e) {
                                e.printStackTrace();
                                ChecklistFragment.this.dialog.dismiss();
                                Toast.makeText(getContext(), "The mail could not be sent", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "please Select Pax", Toast.LENGTH_SHORT).show();
                }


        });
        // This visibility is only provisional. updteListView sets it again from providerMail once
        // the list is built.
        if (mSelectedTask.getRideType().equals("EXC")){
            Log.d("ChecklistFragment", "createFragmentsControls: ");
            sendEmail.setVisibility(View.VISIBLE);

        }else {
            sendEmail.setVisibility(View.GONE);
        }
        // With no cached report, the report is fetched asynchronously and backFireFunction caches
        // it and then rebuilds the list without expanding. A cached report rebuilds the list at
        // once with autoExpand on.
        if (!BookOfEli.isRideExist(mRideID)) {
            DataProvider.getCurrentDataProvider().getGuideReport(mSelectedTask.getRideId(),
                    String.valueOf(mSelectedTask.getRideTypeId()), backFireFunction);

        } else {
            updteListView(true);
        }
    }
    /**
     * Returns true for an empty list. It returns false at the first person whose isAssigned is 0,
     * so values 1 and 2 both count as selected.
     */
    private boolean isAllListSelected(ArrayList<IPerson> mPeopleList) {
        boolean allSelected=true;


        for(IPerson person: mPeopleList) {
            if (person.getIsAssigned()==0) {
                allSelected = false;
                break;

                }
            }

        return allSelected;
    }
    void updteListView(boolean autoExpand) {
        // The loading dialog is hidden first, so even the early return below leaves no spinner on
        // screen.
        hidePDialog();
        mReportGuideResponse = BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr());

        // With no cached report, the previous list, adapter and button state stay as they were.
        if (mReportGuideResponse == null)
            return;
        // Replaces the static list with a fresh deduplicated one. For tours this call also updates
        // providerMail before it is read below.
        mPeopleList = getPeopleList();
        // The hotel headers of a transfer read the pickup times of this ride's people
        if (mSelectedTask.getRideTypeId() != BookOfEli.RIDE_TYPE_TOUR) BookOfEli.IRidePeopleList = XMLArrayHandler.getPeopleList(mReportGuideResponse);
        for (IPerson obj : mPeopleList) {
            Log.d("ChecklistFragment", "updteListView: " + (obj.getName()) + "  " + obj.check());
        }
        // The fragment passes itself as the listener, so marks changed in the list come back
        // through onCheckChange.
        adapter = new ChecklistPeopleExpandableAdapter(rootView.getContext(), mPeopleList, mSelectedTask.getWorkDateOnly(), this, infoTimeBtnFlag);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        if (autoExpand) {
            // Expand and then collapse every group
            int count = listView.getCount();
            Log.d("ChecklistFragment", "updteListView: " + count);
            for (int i = 0; i < count; i++) {
                listView.expandGroup(i, false);
            }
            for (int i = 0; i < count; i++) {
                listView.collapseGroup(i);
            }
        }
        // The send button shows only when a provider with a non-null mail was found. This replaces
        // the provisional ride type visibility set in createFragmentsControls.
        if (providerMail!=null ) {
            if (providerMail.getMail()!=null) {
                Log.d("ChecklistFragment", "updteListView: ");

                sendEmail.setVisibility(View.VISIBLE);
            }else {
                sendEmail.setVisibility(View.GONE);
            }
        }else{
            sendEmail.setVisibility(View.GONE);
        }
        // Enabled only when every person is marked. An empty list enables it, but a click on it is
        // then refused with a toast.
        sendEmail.setEnabled(isAllListSelected(mPeopleList));
    }

    private ServicesConsumer.IServiceCallback<ArrayList> backFireFunction = new ServicesConsumer.IServiceCallback<ArrayList>() {
        @Override
        public void onSuccess(ArrayList value) {
            // Caching under mRideID lets later opens of the same ride skip the fetch and go
            // straight to updteListView.
            BookOfEli.addToGuideReport(mRideID, value);
            updteListView(false);
        }

        @Override
        public void onFailure(String error) {
            hidePDialog();
            // with no people and no provider there is nothing to send
            sendEmail.setVisibility(View.GONE);
            Log.d("ChecklistFragment", "onFailure: " + error);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Chooses the reader by ride type and then removes repeated people, keeping the first
     * occurrence of each.
     */
    private ArrayList<IPerson> getPeopleList() {
        ArrayList<IPerson> dataMain;
        // For ride type 3146 the provider call is made for its side effect of setting
        // providerMail. Its return value is not used.
        if (mSelectedTask.getRideTypeId()==BookOfEli.RIDE_TYPE_TOUR){
            // The provider call must run before updteListView checks providerMail, which is why it
            // sits here, ahead of the list build.
            getProviderPeoplelist();
            dataMain=getExcPeoplelist();
        }else{
            dataMain=getPeoplelist();
        }


        /**Return List without duplicates**/
        return removeDuplicates(dataMain);
    }
    /**
     * Removes duplicates from the list.
     *
     * @param list
     *         a list from which the duplicates are to be removed
     *
     * @return a list without duplicates
     */
    public static ArrayList<IPerson> removeDuplicates(ArrayList<IPerson> list) {
        // The first occurrence wins and order is kept. Example: [A#1, B#2, A#1, A#3] becomes [A#1,
        // B#2, A#3]. Each item is compared against everything kept so far, so the cost grows with
        // the square of the size.
        ArrayList<IPerson>newList = new ArrayList<IPerson>();

        for (IPerson item : list) {
            if (!isExsist(newList, item)){
                newList.add(item);
            }
        }

        return newList;
    }



    /**
     * Returns true if a person with the same name and person id exists in the list.
     *
     * @param list
     *         a list to be checked
     *
     * @param item
     *         an item to look for in the list
     *
     * @return true if the item is a member of a list
     */
    private static boolean isExsist(ArrayList<IPerson> list, IPerson item) {

        for(IPerson itemList:list){
            // A match needs both an equal name and an equal person id. The same name under a
            // different id counts as a different person.
            if (itemList.getName().equals(item.getName())&&itemList.getPersonId()==item.getPersonId()){
                return true;
            }

        }
        return false;
    }
    /**
     * Flattens every tour group's people into one list, skipping groups whose content is null or
     * empty. It then sets each person's flags from isAssigned: 0 clears both flags, 1 sets check
     * and 2 sets uncheck. Any other value leaves the flags as they were.
     */
    private ArrayList<IPerson> getExcPeoplelist() {
        ArrayList<IPerson> people = new ArrayList<>();

        ArrayList<ToursPeopleListModel> tours = XMLArrayHandler.getExcPeopleList(mReportGuideResponse);
        for (int i = 0; i < tours.size(); i++) {

            List toursPeopleModelList = tours.get(i).getContent();

            if (toursPeopleModelList == null || toursPeopleModelList.size() == 0) {
            } else {
                for (int j = 0; j < toursPeopleModelList.size(); j++) {
                    people.add((IPerson) toursPeopleModelList.get(j));

                }
            }

        }


        for (int k = 0; k < people.size(); k++) {
            if (people.get(k).getIsAssigned() == 0) {
                people.get(k).setcheck(false);
                people.get(k).setuncheck(false);
            }
            if (people.get(k).getIsAssigned() == 1) {
                people.get(k).setcheck(true);
                people.get(k).setuncheck(false);
            }
            if (people.get(k).getIsAssigned() == 2) {
                people.get(k).setcheck(false);
                people.get(k).setuncheck(true);
            }

        }


        return people;
    }
    /**
     * Only the first entry is kept, as providerMail. With no providers, providerMail keeps its
     * previous value.
     */
    private ArrayList<TourProviderModel> getProviderPeoplelist() {
        ArrayList<TourProviderModel> providerList = new ArrayList<>();

        ArrayList<TourProviderModel> providers = XMLArrayHandler.getProvider(mReportGuideResponse);
        for (int i = 0; i < providers.size(); i++) {

            if (providers == null || providers.size() == 0) {
            } else {
                for (int j = 0; j < providers.size(); j++) {
                    providerList.add(providers.get(j));

                }
            }

        }
        if (providerList.size()>0){
            providerMail=providerList.get(0);
        }


        return providerList;
    }
    /**
     * Static counterpart used by sync. It flattens the same way but leaves the check flags
     * untouched, because sync takes each person's state from the local database.
     */
    private static ArrayList<IPerson> getExcPeoplelist(ArrayList mReportGuideResponse) {
        ArrayList<IPerson> peopleList = new ArrayList<>();

        ArrayList<ToursPeopleListModel> tours = XMLArrayHandler.getExcPeopleList(mReportGuideResponse);
        for (int i=0;i<tours.size();i++) {

            List people= tours.get(i).getContent();

            if(people ==null || people .size()==0) {
            } else {
                for (int j = 0; j < people.size(); j++) {
                    peopleList.add((IPerson) people.get(j));

                }
            }

        }
        return peopleList;
    }

    /**
     * Static counterpart used by sync. Being static, it cannot and does not update providerMail.
     */
    private static ArrayList<TourProviderModel> getProviderPeoplelist(ArrayList mReportGuideResponse) {
        ArrayList<TourProviderModel> providerList = new ArrayList<>();



        ArrayList<TourProviderModel> providers = XMLArrayHandler.getProvider(mReportGuideResponse);
        for (int i=0;i<providers.size();i++) {

            if(providers ==null || providers .size()==0) {
            } else {
                for (int j = 0; j < providers.size(); j++) {
                    providerList.add(providers.get(j));

                }
            }

        }
        Log.d("ChecklistFragment", "getProviderPeoplelist: "+providerList.size());
        return providerList;

    }

    /**
     * Non-tour reader. It applies the same isAssigned to flag mapping as the tour reader, changing
     * the parsed objects in place.
     */
    private ArrayList<IPerson> getPeoplelist() {
        ArrayList<IPerson> dataMain =XMLArrayHandler.getPeopleListInterface(mReportGuideResponse);

        for (int i = 0; i < dataMain.size(); i++) {

            if (dataMain.get(i).getIsAssigned() == 0) {
                dataMain.get(i).setcheck(false);
                dataMain.get(i).setuncheck(false);
            }
            if (dataMain.get(i).getIsAssigned() == 1) {
                dataMain.get(i).setcheck(true);
                dataMain.get(i).setuncheck(false);
            }
            if (dataMain.get(i).getIsAssigned() == 2) {
                dataMain.get(i).setcheck(false);
                dataMain.get(i).setuncheck(true);
            }


        }
        return dataMain;
    }

    /**
     * mDialog is nulled only when it was still showing. Otherwise it keeps its reference.
     */
    private void hidePDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.settings, menu);
        // Kept in the static field so setRefreshActionButtonState can later swap the refresh
        // item's view.
        mOptionsMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The refresh item is consumed here with no further action.
            case R.id.menu_refresh:
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * When refreshing is true, the refresh item shows the indeterminate progress layout. When it
     * is false, the item's default view is restored.
     */
    public static void setRefreshActionButtonState(final boolean refreshing, long time) {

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


    @Override
    public void onCheckChange() {
        // Called by the adapter after a mark changes. It keeps the send button's enabled state in
        // step with the list.
        sendEmail.setEnabled(isAllListSelected(mPeopleList));
    }


    /**
     * Collects every person whose isAssigned is 2 into one text block each, with the blocks
     * separated by dashed lines. With no such person the body is empty, but the mail chooser still
     * opens.
     */
    public void getNOShowPerson( ) {

        int peopleSize = mPeopleList.size();
        // Both shared lists are replaced with empty ones before the summary is built.
        ListOFRideID=new ArrayList<String>();
        ListOFResponse=new ArrayList<String>();

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < peopleSize; i++) {

            try {
                if (mPeopleList.get(i).getIsAssigned() == 2) {
                    sb.append("Ride ID ");
                    sb.append(mPeopleList.get(i).getMainRideID() + "\n");
                    sb.append("Name ");
                    sb.append(mPeopleList.get(i).getName() + "\n");
                    sb.append("Passport ");
                    sb.append(mPeopleList.get(i).getPassport() + "\n");
                    sb.append("Oreder ID ");
                    sb.append(mPeopleList.get(i).getPersonId()+ "\n" );
                    sb.append("FlightNumber ");
                    sb.append(mPeopleList.get(i).getPersonFlightNumber() + "\n");
                    sb.append("Hotel ");
                    sb.append(mPeopleList.get(i).getPersonHotel() + "\n");
                    sb.append("Region ");
                    sb.append(mPeopleList.get(i).getPersonRegion() + "\n");
                    sb.append("VoucherId ");
                    sb.append(mPeopleList.get(i).getPersonVoucherId() + "\n");
                    sb.append("start Time  ");
                    sb.append(mPeopleList.get(i).getPickupTime()+ "\n" );
                    sb.append("------------------------------- \n ");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        emaildata(sb.toString(), "");


    }

    private void emaildata(String msg, String subject_id){

        // ACTION_SEND with the type message/rfc822 asks the system for mail apps. The chooser lets
        // the user pick one, and the caller passes an empty subject.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject_id);
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

    }

    /**
     * For each index i of the first group's content, asks getTask for child 0 and then, for every
     * person on that ride, reads the state saved locally for their voucher and the ride's work
     * date. A state of 1 assigns, 2 unassigns and 3 records a no-show. Any other value makes no
     * call.
     */
    public static void sync() {
        int[] numbers;
        try {

                for (int i = 0; i < (BookOfEli.GroupedTasks.get(0).getContent().size()); i++) {

                    ArrayList<IPerson> peopleListInterface ;
                    ArrayList tasks = (ArrayList) BookOfEli.GroupedTasks.get(0).getContent();
                    RideTask r= XMLArrayHandler.getTask(tasks, i, 0);
                    // a ride whose report is not cached has nothing to send, and the next goes on
                    if (BookOfEli.guideReportByKey(r.getRideIdStr()) == null) continue;
                    // A tour's first provider, if it has one, is logged.
                    if(r.getRideTypeId()==BookOfEli.RIDE_TYPE_TOUR){

                        ArrayList mReportGuideResponse = BookOfEli.guideReportByKey(r.getRideIdStr());

                        peopleListInterface =getExcPeoplelist(mReportGuideResponse);
                        ArrayList<TourProviderModel> list=getProviderPeoplelist(mReportGuideResponse);
                        Log.d("ChecklistFragment", "sync:provider"+(list.isEmpty() ? null : list.get(0).getProvider()));

                    }else{
                        ArrayList mReportGuideResponse = BookOfEli.guideReportByKey(r.getRideIdStr());
                        peopleListInterface = XMLArrayHandler.getPeopleListInterface(mReportGuideResponse);
                    }
                    // One slot per person on this ride, holding the state read from the local
                    // database.
                    numbers = new int[peopleListInterface.size()];

                    ListOFRideID=new ArrayList<String>();
                    ListOFResponse=new ArrayList<String>();


                    for (int j = 0; j < peopleListInterface.size(); j++) {
                        try {
                            // The saved state is looked up by voucher id together with the ride's
                            // work date, so the same voucher on another date is a separate entry.
                            numbers[j]= ClientsDBManager.isPersonChecked(new ChecklistPerson(peopleListInterface.get(j).getPersonVoucherId() ,
                                    r.getWorkDateOnly()));
                            // A new web service object is created for each person.
                            WebServiceAssignPeopleToRide assignPRide = new WebServiceAssignPeopleToRide();
                            if (numbers[j] == 1) {
                                try {
                                    assignPRide.assignPeopleToRide(peopleListInterface.get(j).getMainRideID() ,
                                            peopleListInterface.get(j).getTransferIdForisAssignToRide(),
                                            peopleListInterface.get(j).getPersonVoucherId(),0);

                                    // Recorded only when the call returns without throwing. A
                                    // failure is logged and the loop moves on to the next person.
                                    ListOFRideID.add("s" + peopleListInterface.get(j).getPersonVoucherId() + peopleListInterface.get(j).getMainRideID()) ;

                                } catch (Exception e) {
                                    Log.d("ChecklistFragment", "sync: "+e.getMessage());
                                }


                            } else if (numbers[j] == 2) {

                                try {

                                    assignPRide.unassignPeopleToRide(peopleListInterface.get(j).getMainRideID() ,
                                            peopleListInterface.get(j).getTransferIdForisAssignToRide(),
                                            peopleListInterface.get(j).getPersonVoucherId(),0);

                                    ListOFRideID.add("s" + peopleListInterface.get(j).getPersonVoucherId() + peopleListInterface.get(j).getMainRideID()) ;
                                } catch (Exception e) {
                                    Log.d("ChecklistFragment", "sync: "+e.getMessage());
                                }

                            }

                            else if (numbers[j] == 3) {//no show case
                                try {

                                    assignPRide.NoShowPeopleToRide(peopleListInterface.get(j).getMainRideID() ,
                                            peopleListInterface.get(j).getTransferIdForisAssignToRide(),
                                            peopleListInterface.get(j).getPersonVoucherId(),0);

                                    ListOFRideID.add("s" + peopleListInterface.get(j).getPersonVoucherId() + peopleListInterface.get(j).getMainRideID()) ;
                                } catch (Exception e) {
                                    Log.d("ChecklistFragment", "sync: "+e.getMessage());
                                }

                            }


                         } catch (Exception e) {
                            Log.d("ChecklistFragment", "sync: " + e.getMessage());
                        }
                    }

                }

        } catch (Exception e) {
            Log.d("ChecklistFragment", "sync: error"+e.getMessage());
        }

    }

}
