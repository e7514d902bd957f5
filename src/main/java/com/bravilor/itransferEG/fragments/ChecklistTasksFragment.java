/*
 * Shows today's tasks as a checklist. onCreateView shows a progress dialog, then either displays
 * the grouped tasks already held in the shared static BookOfEli.GroupedTasks or asks the current
 * DataProvider for today's tasks. The callback stores the result in that shared field and displays
 * it. displayTasksList builds a checklist-mode adapter from the first group's content only. The
 * dialog is dismissed once the list is shown, the list turns out empty, or the fetch fails.
 */
package com.bravilor.itransferEG.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.adapters.TasksExpandableListAdapter;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.helpers.HelpersFunctions;
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.offlinemode.DataProvider;

import java.util.ArrayList;

/**
 * The fragment that shows the checklist built from the first group of today's tasks.
 *
 * @see Fragment
 */
public class ChecklistTasksFragment extends Fragment {

    /**
     * Kept as a field because displayTasksList may run later from the fetch callback and needs
     * this view's context and children.
     */
    private View rootView;
    private ExpandableListView listView;
    private TextView tittleTextView;
    private TasksExpandableListAdapter adapter;
    private ProgressDialog pDialog;

    /**
     * The null check lets this be called safely before onCreateView has created the dialog.
     */
    protected void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            MainActivity.BackToLogin = false;

            rootView = inflater.inflate(R.layout.fragment_tasks_list, container, false);
            // Built from the inflated view's context. Touches outside are blocked so the dialog
            // can't be dismissed while the data is loading.
            pDialog = new ProgressDialog(rootView.getContext());
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMessage("Loading Data...");
            pDialog.show();

            tittleTextView = (TextView) rootView.findViewById(R.id.FTL_tittleTextView);
            listView = (ExpandableListView) rootView.findViewById(R.id.FTL_tasksList);

            // A non-null cached list is reused without a reload, and only its first group's
            // content is displayed (an empty one closes the dialog). A fetch happens only when no
            // list has been cached yet.
            if (BookOfEli.GroupedTasks != null) {
                displayTasksList();
            } else {
                loadTransferTasks();
            }
            // Runs after the load has started, so with cached data the list is already filled when
            // the title changes.
            getActivity().setTitle("Check List");

        } catch (Exception exp) {

        }
        return rootView;
    }

    private void loadTransferTasks() {
        // The same date is passed as both range ends, so only today's tasks are requested.
        String workDate = HelpersFunctions.getTodayDateAsSr();
        DataProvider.getCurrentDataProvider().geTasksList(workDate, workDate, backFireFunction);
    }

    /**
     * On success the result replaces the shared cached list, so later creations of this fragment
     * display it without fetching. A null or empty result still reaches displayTasksList, which
     * then just closes the dialog. On failure the error message is shown as a toast.
     */
    private ServicesConsumer.IServiceCallback<ArrayList<GroupedTasks>> backFireFunction = new ServicesConsumer.IServiceCallback<ArrayList<GroupedTasks>>() {
        @Override
        public void onSuccess(ArrayList<GroupedTasks> result) {
            BookOfEli.GroupedTasks = result;
            displayTasksList();
        }

        @Override
        public void onFailure(String ErrorMessage) {
            hidePDialog();
            CustomLoggers.showToast(ErrorMessage, false);
        }
    };

    /**
     * Reads only the shared static list, so it works the same whether called from onCreateView or
     * from the callback. When there is nothing to show, the list view gets no adapter and the
     * title stays as it is.
     */
    private void displayTasksList() {

        if (BookOfEli.GroupedTasks == null || BookOfEli.GroupedTasks.size() == 0) {
            hidePDialog();
            return;
        }

        // Only group 0's content is used; any other groups are ignored. The fragment itself is
        // passed to the adapter, and the checklist flag is set before the adapter is attached.
        adapter = new TasksExpandableListAdapter(rootView.getContext(), (ArrayList) BookOfEli.GroupedTasks.get(0).getContent(), this);
        adapter.setChecklistFlag(true);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        tittleTextView.setText("Checklist");
        hidePDialog();
    }


}
