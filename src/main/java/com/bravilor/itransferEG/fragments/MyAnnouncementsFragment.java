/*
 * Lists the notifications held by DataProvider's current instance, opens one in
 * NotificationDetailsFragment on tap, and clears them all after a confirmation dialog.
 * onCreateView loads the list once into the notifications field and wraps it in a
 * NotificationAdapter. onItemClick reads from that same field by position, so row order and list
 * order must agree. Clearing empties the store first and then swaps in an adapter over a new empty
 * list.
 */
package com.bravilor.itransferEG.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.adapters.NotificationAdapter;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.NotificationModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class MyAnnouncementsFragment  extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listView;
    private View rootView;
    private NotificationAdapter adapter;

    private Button clearListButton;

    /**
     * Loaded once in onCreateView; onItemClick indexes into it by the clicked row position.
     */
    private List<NotificationModel> notifications;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.BackToLogin = false;
        rootView =  inflater.inflate(R.layout.fragment_myannouncments, container, false);
        listView = (ListView)rootView.findViewById(R.id.FA_MyAnnouncmentsListView);
        clearListButton = (Button)rootView.findViewById(R.id.FA_clearListButton);
        clearListButton.setOnClickListener(this);
        // The title is the fixed label, padded with spaces, followed by the current
        // BookOfEli.Temperature value.
        getActivity().setTitle("My Announcements"+ "               "+ BookOfEli.Temperature);
        listView.setOnItemClickListener(this);
        notifications = DataProvider.getCurrentDataProvider().getNotifications();
        // When the provider returns null, no adapter is set, so the list stays empty and no row
        // can be clicked.
        if(notifications != null){
            adapter = new NotificationAdapter(getActivity() , notifications);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotificationDetailsFragment nextFragment = new NotificationDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(BookOfEli.SELECTED_NOTIFICATION_KEY,  notifications.get(position));
        nextFragment.setArguments(args);
        // The details fragment is added on top of content_frame rather than replacing it, and the
        // back stack entry lets Back remove it and show this list again.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content_frame,nextFragment).addToBackStack("AnnouncmentDetailsFragment").commit();
    }

    @Override
    public void onClick(View v) {
        if(v == clearListButton){
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            // Clearing happens only through the positive button; the negative button's listener
            // does nothing, so the dialog just closes.
            alert.setTitle("Warning").setMessage("Are you sure you want to clear your notifications?").setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            onConfirmClear();
                        }
                    })
                    .setNegativeButton("No!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
        }
    }

    protected void onConfirmClear(){
        DataProvider.getCurrentDataProvider().clearNotifications();
         // A new adapter over an empty list replaces the old one, so the view shows no rows at
         // once; the notifications field itself keeps its old reference.
         adapter = new NotificationAdapter(getActivity() , new ArrayList<NotificationModel>());
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }
}
