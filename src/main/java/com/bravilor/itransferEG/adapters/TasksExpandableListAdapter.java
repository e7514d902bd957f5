/*
 * Shows ride tasks as an expandable list in which each GroupedTask is a group and its content
 * entries are RideTask children, and turns a tap on a task into a guide-report request followed by
 * a fragment switch. A tap on a child row, or on a group row without sub-tasks, records the
 * positions in BookOfEli, shows a progress dialog and picks the selected task in startTask.
 * createFragmentsControls asks the current DataProvider for the guide report with backFireFunction
 * as callback. On success the report is stored in BookOfEli, gotonextFragment replaces
 * content_frame with the checklist or detail fragment, and the report's people list is stored in
 * BookOfEli.selectedPeopleList.
 */
package com.bravilor.itransferEG.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.fragments.ChecklistFragment;
import com.bravilor.itransferEG.fragments.TaskDetailFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.helpers.XMLArrayHandler;
import com.bravilor.itransferEG.model.GroupedTask;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.ToursPeopleListModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class TasksExpandableListAdapter extends BaseExpandableListAdapter {

    private ArrayList<GroupedTask> mGroupedTasksArray;
    private LayoutInflater inflater;
    private Context activity;
    private Fragment callingFragment;
    private String mRideID;
    /**
     * Set by startTask and read later by the report callback, so it only ever describes the most
     * recent tap.
     */
    private RideTask mSelectedTask;
    /**
     * Created on each tap and cleared by hidePDialog, which sets it back to null.
     */
    private ProgressDialog mDialog;
    private ArrayList mReportGuideResponse;
    private ArrayList<IPerson> mPeopleList;
    /**
     * Set through setChecklistFlag; when true a tap opens ChecklistFragment instead of
     * TaskDetailFragment.
     */
    private boolean mChecklistFlag;
    /**
     * Read and reset to true by gotonextFragment; while it is false, the next detail-mode
     * navigation is skipped.
     */
    boolean fragFlag = true;


    public TasksExpandableListAdapter(Context activity, ArrayList<GroupedTask> groupedTasks, Fragment callingFragment) {
        super();
        this.activity = activity;
        this.mGroupedTasksArray = groupedTasks;
        this.callingFragment = callingFragment;
    }


    @Override
    public Object getChild(final int _groupPosition, final int _childPosition) {

        return XMLArrayHandler.getTask(mGroupedTasksArray, _groupPosition, _childPosition);

    }

    public void setChecklistFlag(boolean checklistFlag) {
        this.mChecklistFlag = checklistFlag;
    }


    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Child ids are ride ids; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return ((RideTask) getChild(groupPosition, childPosition)).getRideId();
    }

    @Override
    public View getChildView(final int _groupPosition, final int _childPosition, boolean _isLastChild,
                             View convertView, final ViewGroup parent) {

        RideTask task = (RideTask) getChild(_groupPosition, _childPosition);

        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        final View rowView;

        // A fresh row is inflated on every call and convertView is not reused, so each row gets
        // its own click listener bound to its own final positions.
        rowView = inflater.inflate(R.layout.task_row_child, parent, false);

        TextView taskId = (TextView) rowView.findViewById(R.id.LTR_TaskIDTextView);
        TextView taskName = (TextView) rowView.findViewById(R.id.LTR_TaskTextView);
        TextView excName = (TextView) rowView.findViewById(R.id.LTR_EXCnameTextView);
        TextView guideName = (TextView) rowView.findViewById(R.id.LTR_GuideNameTextView);
        taskId.setText(String.valueOf(task.getRideId()));

        // Tour rides with a shuttle type other than "M" or empty get a suffix, e.g. shuttle type
        // "d" matches the case-insensitive check and shows "<ride type> / collect". The "M" test
        // is case-sensitive, so "m" enters this branch and shows "<ride type> / m".
        if (task.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR && !task.getShuttleType().equals("M") && !task.getShuttleType().isEmpty()) {
            if (task.getShuttleType().equalsIgnoreCase("D")) {
                taskName.setText(task.getRideType() + " / " + "collect");
            } else if (task.getShuttleType().equalsIgnoreCase("T")) {
                taskName.setText(task.getRideType() + " / " + "Back");
            } else {
                taskName.setText(task.getRideType() + " / " + task.getShuttleType());
            }

            excName.setText(task.getEndLocationName());
            guideName.setText(task.getGuide());

        } else if (task.getRideType().equalsIgnoreCase("DPR")) {
            taskName.setText(task.getRideType() + " / " + "Go To : " + task.getArrivalAirport());
        } else if (task.getRideType().equalsIgnoreCase("ARR")) {
            taskName.setText(task.getRideType() + " / " + "Come From : " + task.getDepartureAirport());
        } else {
            taskName.setText(task.getRideType());
            excName.setText(task.getEndLocationName());
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The positions are set first, so the report callback (backFireFunction) opens
                // the fragment for this child once the report has come.
                BookOfEli._childPosition = _childPosition;
                BookOfEli._groupPosition = _groupPosition;
                // The row is passed only to supply the Context for the progress dialog.
                startTask(_groupPosition, _childPosition, rowView);
            }
        });

        return rowView;
    }

    @Override
    public int getChildrenCount(final int _groupPosition) {

        // A missing array or a group whose content is null both count as a group with 0 children.
        if (mGroupedTasksArray != null && mGroupedTasksArray.get(_groupPosition).getContent() != null) {
            return mGroupedTasksArray.get(_groupPosition).getContent().size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        if (mGroupedTasksArray != null)
            return mGroupedTasksArray.get(groupPosition);
        return null;

    }

    @Override
    public int getGroupCount() {

        if (mGroupedTasksArray != null)
            return mGroupedTasksArray.size();
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group's main ride id.
        return ((GroupedTask) getGroup(groupPosition)).getMainRideId();
    }


    @Override
    public View getGroupView(final int _groupPosition, boolean _isExpanded, View convertView, final ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        final View rowView = inflater.inflate(R.layout.task_row, parent, false);
        GroupedTask groupedTask = (GroupedTask) getGroup(_groupPosition);

        TextView taskId = (TextView) rowView.findViewById(R.id.LTR_TaskIDTextView);
        TextView taskName = (TextView) rowView.findViewById(R.id.LTR_TaskTextView);
        TextView type = (TextView) rowView.findViewById(R.id.LTR_TypetextView1);
        TextView startTime = (TextView) rowView.findViewById(R.id.LTR_StartTimeTextView);
        TextView excName = (TextView) rowView.findViewById(R.id.LTR_EXCnameTextView);
        TextView guideName = (TextView) rowView.findViewById(R.id.LTR_GuideNameTextView);
        TextView flightNo = (TextView) rowView.findViewById(R.id.LTR_FlightTextView);


        taskId.setText(String.valueOf(groupedTask.getMainRideId()));

        // A group with sub-tasks only shows their count, e.g. three children give "+3", and gets
        // no click listener, so tapping it is left to the list's expand handling.
        if (XMLArrayHandler.hasSubTasks(mGroupedTasksArray, _groupPosition)) {
            taskName.setText("+" + String.valueOf(mGroupedTasksArray.get(_groupPosition).getContent().size()));
        } else {
            // A group without sub-tasks shows its first child (index 0) directly in the group row.
            RideTask task = (RideTask) getChild(_groupPosition, 0);

            type.setText(task.getTransferType());

            // Same shuttle-type mapping as in getChildView; unlike child rows, DPR and ARR rows
            // here also show the flight number, and tour rows do not show the end location.
            if (task.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR && !task.getShuttleType().equals("M") && !task.getShuttleType().isEmpty()) {
                if (task.getShuttleType().equalsIgnoreCase("D")) {
                    taskName.setText(task.getRideType() + " / " + "collect");
                } else if (task.getShuttleType().equalsIgnoreCase("T")) {
                    taskName.setText(task.getRideType() + " / " + "Back");
                } else {
                    taskName.setText(task.getRideType() + " / " + task.getShuttleType());
                }
                guideName.setText(task.getGuide());

            } else if (task.getRideType().equalsIgnoreCase("DPR")) {
                taskName.setText(task.getRideType() + " / " + "Go To : " + task.getArrivalAirport());
                flightNo.setText("Flight No: " + task.getFlightNumber());
            } else if (task.getRideType().equalsIgnoreCase("ARR")) {
                taskName.setText(task.getRideType() + " / " + "Come From : " + task.getDepartureAirport());
                flightNo.setText("Flight No: " + task.getFlightNumber());
            } else {
                taskName.setText(task.getRideType());
                excName.setText(task.getEndLocationName());
            }

            startTime.setText(task.getMeetingPointTime());

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookOfEli._childPosition = 0;
                    BookOfEli._groupPosition = _groupPosition;
                    // The single task of this group is child 0; the parent view only provides the
                    // dialog's Context.
                    startTask(_groupPosition, 0, parent);

                }
            });

        }

        return rowView;
    }


    /**
     * Opens the fragment for the tapped child (BookOfEli._childPosition) of the given group. In
     * detail mode it does nothing while fragFlag is off, and it re-arms fragFlag for the next click.
     */
    public void gotonextFragment(int _groupPosition) {

        Fragment frag = null;
        String backStack = "";
        // The checklist fragment is opened on every call regardless of fragFlag; only the detail
        // fragment is gated by it.
        if (mChecklistFlag) {
            frag = new ChecklistFragment();
            backStack = "ChecklistFragment";

        } else {
            if (fragFlag) {
                frag = new TaskDetailFragment();
                backStack = "TaskDetailFragment";
            }

            // Reset after every detail-mode call, so a false fragFlag suppresses exactly one
            // navigation.
            fragFlag = true;

        }
        // The detail fragment was already opened by the row click
        if (frag == null) return;
        // The child index comes from BookOfEli._childPosition, set by the row click, not from a
        // parameter.
        Bundle args = new Bundle();
        args.putInt(BookOfEli.SelectedGroupIndexKey, _groupPosition);
        args.putInt(BookOfEli.SelectedChildIndexKey, BookOfEli._childPosition);
        frag.setArguments(args);

        // Replacing content_frame and naming the back-stack entry lets the back button return to
        // the task list.
        FragmentManager fragmentManager = callingFragment.getFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, frag)
                .addToBackStack(backStack)
                .commit();
    }


    private void startTask(final int _groupPosition, final int _childPosition, View rowView) {

        // Touching outside does not close the dialog; it is dismissed by hidePDialog in both the
        // success and failure callbacks.
        mDialog = new ProgressDialog(rowView.getContext());
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Loading...");
        mDialog.show();

        // The selected task is taken from the content of the first entry of
        // BookOfEli.GroupedTasks, using the tapped group and child positions, not from this
        // adapter's own array.
        mSelectedTask = XMLArrayHandler.getTask((ArrayList) BookOfEli.GroupedTasks.get(0).getContent(),
                _groupPosition, _childPosition);
        createFragmentsControls();

    }


    // Requests the guide report of the selected task
    private void createFragmentsControls() {


        // Kept in a field so onSuccess can store the report under this ride id.
        mRideID = mSelectedTask.getRideIdStr();

        // The result or the error comes back through backFireFunction.
        DataProvider.getCurrentDataProvider()
                .getGuideReport(mSelectedTask.getRideId(),
                        String.valueOf(mSelectedTask.getRideTypeId()), backFireFunction);

    }

    /**
     * Navigates first, then dismisses the dialog, then reads the report back from BookOfEli by the
     * same ride id. If no report is found, selectedPeopleList keeps its previous value.
     */
    void updteListView() {

        gotonextFragment(BookOfEli._groupPosition);

        hidePDialog();
        mReportGuideResponse = BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr());
        if (mReportGuideResponse == null) return;
        mPeopleList = getPeopleList();
        BookOfEli.selectedPeopleList = mPeopleList;


    }


    private ServicesConsumer.IServiceCallback<ArrayList> backFireFunction = new ServicesConsumer.IServiceCallback<ArrayList>() {
        @Override
        public void onSuccess(ArrayList results) {

            // Storing the report before updteListView lets guideReportByKey find it there. The
            // hidePDialog call after it does nothing, because updteListView has already set
            // mDialog to null.
            BookOfEli.addToGuideReport(mRideID, results);
            updteListView();
            hidePDialog();
        }

        @Override
        public void onFailure(String s) {
            // On failure no fragment is opened; the positions written to BookOfEli by the tap stay
            // as they were.
            hidePDialog();
            CustomLoggers.showToast(s + ":TasksExpandableListAdapter", true);
        }
    };

    private ArrayList<IPerson> getPeopleList() {
        ArrayList<IPerson> peopleList;
        // Tour rides keep their people inside per-tour groups, which are flattened; other rides
        // use the report's people list directly.
        if (mSelectedTask.getRideTypeId() == BookOfEli.RIDE_TYPE_TOUR) {
            peopleList = getExcPeoplelist();
        } else {
            peopleList = getPeoplelist();
        }
        return peopleList;
    }

    private ArrayList<IPerson> getExcPeoplelist() {
        ArrayList<IPerson> peopleList = new ArrayList<>();
        List<ToursPeopleListModel> excPeopleList = XMLArrayHandler.getExcPeopleList(mReportGuideResponse);

        // Null or empty groups are skipped; e.g. groups with 2, 0 and 1 people give a list of 3,
        // in group order.
        for (int i = 0; i < excPeopleList.size(); i++) {
            List tempContent = excPeopleList.get(i).getContent();
            if (tempContent == null || tempContent.size() == 0) continue;
            for (int j = 0; j < tempContent.size(); j++) {

                peopleList.add((IPerson) tempContent.get(j));
            }
        }
        return peopleList;
    }

    private ArrayList<IPerson> getPeoplelist() {
        return XMLArrayHandler.getPeopleListInterface(mReportGuideResponse);
    }

    /**
     * Safe to call repeatedly: it dismisses only a showing dialog and then clears the field, so a
     * second call does nothing.
     */
    private void hidePDialog() {
        if (mDialog != null)
            if (mDialog.isShowing())
                mDialog.dismiss();
        mDialog = null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


}
