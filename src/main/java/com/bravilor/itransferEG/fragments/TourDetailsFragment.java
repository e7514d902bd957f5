package com.bravilor.itransferEG.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.XMLArrayHandler;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.TourModel;
import com.bravilor.itransferEG.model.TourProviderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the tour of the "selectedRideTask" argument and its providers, from the ride's guide
 * report.
 */
public class TourDetailsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.BackToLogin = false;
        View rootView = inflater.inflate(R.layout.fragment_tour_details, container, false);
        RideTask task = (RideTask) getArguments().getSerializable(BookOfEli.SelectedRideTaskObject);
        ArrayList report = BookOfEli.guideReportByKey(task.getRideIdStr());
        StringBuilder details = new StringBuilder();
        if (report != null && report.size() > 3 && report.get(3) instanceof TourModel) {
            TourModel tour = (TourModel) report.get(3);
            details.append("Tour: ").append(tour.getTour()).append('\n')
                    .append("Name: ").append(tour.getNameInEnglish()).append('\n')
                    .append("Region: ").append(tour.getRegion()).append(", ").append(tour.getCountry()).append('\n')
                    .append("Type: ").append(tour.getTourType()).append('\n')
                    .append("Transport: ").append(tour.getTourTransportCompany()).append('\n')
                    .append("Price: ").append(tour.getPrice()).append(' ').append(tour.getCurrency()).append('\n')
                    .append("Note: ").append(tour.getNote()).append('\n');
            List<TourProviderModel> providers = XMLArrayHandler.getProvider(report);
            if (providers != null) {
                for (TourProviderModel provider : providers) {
                    details.append("Provider: ").append(provider.getProvider()).append("  ").append(provider.getMail()).append('\n');
                }
            }
        }
        TextView detailsTextView = (TextView) rootView.findViewById(R.id.FTOD_DetailsTextView);
        detailsTextView.setText(details.append("\nPassengers >"));
        // The tour's passenger list, for the same ride
        detailsTextView.setOnClickListener(v -> {
            Fragment fragment = new PeopleListFragment();
            fragment.setArguments(new Bundle(getArguments()));
            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                    .addToBackStack("PeopleListFragment").commit();
        });
        getActivity().setTitle(task.getTransferType() + "  " + BookOfEli.Temperature);
        return rootView;
    }
}
