/*
 * Lists the announcements from the shared BookOfEli.AnnouncementArray and, on a tap, adds an
 * AnnouncmentDetailsFragment on top for the tapped row. The row position is passed as the index
 * into that same array, so the list and the details always read one shared collection. The screen
 * title is set to "Announcments" followed by the current temperature.
 */
package com.bravilor.itransferEG.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.adapters.AnnouncementAdapter;
import com.bravilor.itransferEG.helpers.BookOfEli;

/**
 * Lists the announcements and opens the details of a clicked one.
 */
public class AnnouncmentsFragment extends Fragment {

    private AnnouncementAdapter adapter;
    private ListView listView;
    private View rootView;

    public AnnouncmentsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /** Binding new Announcment Controls. */

        try {
            // Any exception while setting up the view is caught and ignored, and whatever rootView
            // holds at that point is returned.
            MainActivity.BackToLogin = false;

            // get Current View
            rootView = inflater.inflate(R.layout.fragment_announcments,
                    container, false);

            // Binding Controls
            listView = (ListView) rootView
                    .findViewById(R.id.FA_AnnouncmentsListView);

            // Show title with the temperature
            getActivity().setTitle(
                    "Announcments              " + BookOfEli.Temperature);

            // Set Item Clicking
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Show Selected Announcment Details
                    AnnouncmentDetailsFragment mAnnouncmentDetailsFragment = new AnnouncmentDetailsFragment();
                    Bundle bundle = new Bundle();
                    // The position equals the index into BookOfEli.AnnouncementArray because the
                    // adapter is built on that same array.
                    bundle.putInt(BookOfEli.SelectedAnnouncmentIndex, position);
                    // add rather than replace keeps the list underneath, and the back-stack entry
                    // lets back return to it.
                    mAnnouncmentDetailsFragment.setArguments(bundle);
                    // Creating Announcment Details Fragment
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.content_frame,
                                    mAnnouncmentDetailsFragment)
                            .addToBackStack("AnnouncmentDetailsFragment")
                            .commit();
                }
            });

            // Creat Adapter
            if (BookOfEli.AnnouncementArray != null) {

                // The adapter is created only when the shared array exists; otherwise the list
                // view stays without an adapter.
                adapter = new AnnouncementAdapter(rootView.getContext(),
                        BookOfEli.AnnouncementArray);

                adapter.notifyDataSetChanged();

                // Binding Adapter to The Listview
                listView.setAdapter(adapter);

            }

        } catch (Exception e) {

        }

        return rootView;

    }
}
