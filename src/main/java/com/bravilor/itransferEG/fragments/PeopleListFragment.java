/*
 * Shows the passengers of a ride task taken from the fragment arguments, with a layout chosen by
 * ride type. Tour rides get an expandable list built by XMLArrayHandler.getExcPeopleList; other
 * rides get a flat list from XMLArrayHandler.getPeopleList whose rows open PersonDetailsFragment.
 * Both paths fetch the report with BookOfEli.guideReportByKey using the task's ride id string. A
 * progress dialog is shown around the load and dismissed as soon as it returns, and onPause and
 * onDestroy dismiss it again if it is still showing.
 */
package com.bravilor.itransferEG.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.adapters.ExcPeopleExpandableListAdapter;
import com.bravilor.itransferEG.adapters.PeopleAdapter;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.XMLArrayHandler;
import com.bravilor.itransferEG.model.IRidePeople;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.ToursPeopleListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PeopleListFragment extends Fragment {

    private ListView listView;
    private View rootView;
    private PeopleAdapter adapter;
    private ExcPeopleExpandableListAdapter excAdapter;
    /**
     * Backing list of the flat adapter; row clicks index into it by position.
     */
    private ArrayList<IRidePeople> mPeopleList;
    private RideTask mSelectedTask;
    private ExpandableListView exclistView;
    private ArrayList<ToursPeopleListModel> mExcPeopleList;

    private ProgressDialog mDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.BackToLogin = false;
        // The argument must be a RideTask, and its ride type decides which of the two layouts
        // becomes rootView.
        mSelectedTask = (RideTask)getArguments().getSerializable(BookOfEli.SelectedRideTaskObject);
        // excursion rides use the expandable tour list
        if(mSelectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR){
            configExcPeopleListFragment(inflater,container);
        }
        else {
            configPeopleListFragment(inflater, container);
        }
        return rootView;
    }

    private void configPeopleListFragment(LayoutInflater inflater,ViewGroup container){

        rootView =  inflater.inflate(R.layout.fragment_people_list, container, false);
        listView = (ListView)rootView.findViewById(R.id.FPL_PeopleListListView);

        mDialog = new ProgressDialog(rootView.getContext());
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Loading...");
        // loadPeopleList runs on this same thread, so hidePDialog dismisses the dialog as soon as
        // the load returns.
        mDialog.show();

        loadPeopleList();
        hidePDialog();

    }
    private void configExcPeopleListFragment(LayoutInflater inflater,ViewGroup container){
        rootView =  inflater.inflate(R.layout.fragment_people_list_exc, container, false);
        exclistView = (ExpandableListView) rootView.findViewById(R.id.FTL_toursList);

        mDialog = new ProgressDialog(rootView.getContext());
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Loading...");
        mDialog.show();

        loadExcPeopleList();
        hidePDialog();
    }

    private void loadExcPeopleList() {


        try {
            // A null report for this ride id returns before any adapter is set, so the expandable
            // list shows no groups.
            ArrayList reportList = BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr());
            if (reportList == null)
                return;

            mExcPeopleList = XMLArrayHandler.getExcPeopleList(reportList);

            // This adapter receives the fragment itself as well as the context and data.
            excAdapter = new ExcPeopleExpandableListAdapter(rootView.getContext(), mExcPeopleList, this);
            excAdapter.notifyDataSetChanged();
            exclistView.setAdapter(excAdapter);

        } catch (Exception e) {
            Log.d("PeopleListFragment", "loadExcPeopleList: "+e.getMessage());
        }
    }

    private void loadPeopleList(){


        try {
            // Same lookup as the tour path; a null result returns before the adapter and click
            // listener are set, so no rows can be tapped.
            ArrayList reportList = BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr());
            if (reportList == null)
                return;

            mPeopleList = XMLArrayHandler.getPeopleList(reportList);

            adapter = new PeopleAdapter(rootView.getContext(), mPeopleList, mSelectedTask.getRideTypeId());
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                     FragmentManager fm = getFragmentManager();
                     // The tag lookup stops repeated taps from stacking several detail fragments:
                     // while one is present, further taps are ignored.
                     if(fm.findFragmentByTag(PersonDetailsFragment.TAG)==null){
                         PersonDetailsFragment fragment = new PersonDetailsFragment();

                         Bundle args = new Bundle();

                         args.putSerializable(BookOfEli.SelectedPersonObject, (Serializable) mPeopleList.get(position));
                         // The ride type goes along with the person because PersonDetailsFragment
                         // reads it back with getInt under this same key to choose the arrival or
                         // departure fields.
                         args.putSerializable("selectedRideTypeID",mSelectedTask.getRideTypeId());
                         fragment.setArguments(args);

                         // The same tag is used for the transaction and the back stack entry,
                         // which is what findFragmentByTag checks above.
                         fm.beginTransaction().add(R.id.content_frame, fragment, PersonDetailsFragment.TAG)
                                 .addToBackStack(PersonDetailsFragment.TAG)
                                 .commit();
                     }
                }
            });

        } catch (Exception e) {
            Log.d("PeopleListFragment", "loadPeopleList: "+e.getMessage());
        }
    }

    /**
     * The field is nulled only after a visible dialog is dismissed, so a second call does nothing.
     */
    private void hidePDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog= null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Unlike hidePDialog, this clears the field even when the dialog was not showing.
        mDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }
}
