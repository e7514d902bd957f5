/*
 * Shows the ride tasks from the first entry of BookOfEli.GroupedTasks as an expandable list, and
 * hands this fragment to the adapter. When no groups are cached, it asks DataProvider for the
 * tasks between the selected dates; on success the response replaces the shared groups and the
 * list is bound, and on failure a toast shows the error.
 */
package com.bravilor.itransferEG.fragments;

import android.os.Bundle;
import android.util.Log;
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
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.offlinemode.DataProvider;

import java.util.ArrayList;

public class TasksFragment extends Fragment {
    private ExpandableListView listView;
    private TextView tittleTextView ;
    private View rootView;
    private TasksExpandableListAdapter adapter;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Select_SalePAX_Fragment clears this flag, and this list sets it.
        MainActivity.BackToLogin = true;
        rootView = inflater.inflate(R.layout.fragment_tasks_list, container, false);
      getActivity().setTitle("iTransfer               " + BookOfEli.Temperature);
        tittleTextView = (TextView) rootView.findViewById(R.id.FTL_tittleTextView);
        listView = (ExpandableListView) rootView.findViewById(R.id.FTL_tasksList);
        // When groups are cached but the first has null content, neither branch runs and the list
        // stays blank.
        if ((BookOfEli.GroupedTasks == null) || (BookOfEli.GroupedTasks.size() <= 0)) loadTransferTasks();
        else if (BookOfEli.GroupedTasks.get(0).getContent() != null) displayTasksList();
        return rootView;
    }

    private void displayTasksList() {
        // Only the first group's content is shown; with no group the list is empty.
        adapter = new TasksExpandableListAdapter(rootView.getContext(), BookOfEli.GroupedTasks.isEmpty() ? null : (ArrayList) BookOfEli.GroupedTasks.get(0).getContent(), this);
        // The title view is hidden, but its text is still set below.
        tittleTextView.setVisibility(View.GONE);
        adapter.setChecklistFlag(false);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        tittleTextView.setText(R.string.string_tasks_list);
    }

    private void loadTransferTasks() {
        // The date range comes from fields shared in BookOfEli, and the result arrives in
        // backFireFunction.
        DataProvider.getCurrentDataProvider().geTasksList(BookOfEli.SelectedDateFrom, BookOfEli.SelectedDateTo, backFireFunction);
    }

    private ServicesConsumer.IServiceCallback<ArrayList<GroupedTasks>> backFireFunction = new ServicesConsumer.IServiceCallback<ArrayList<GroupedTasks>>() {
        @Override
        public void onSuccess(ArrayList<GroupedTasks> response) {
            // Replaces the shared groups that Select_SalePAX_Fragment later indexes by tour and
            // task position.
            BookOfEli.GroupedTasks = response;
            displayTasksList();
        }

        @Override
        public void onFailure(String errMsg) {
            // The list stays empty and nothing retries; the user is told why.
            Log.d("TasksFragment", "onFailure: " + errMsg);
            CustomLoggers.showToast(errMsg, false);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
