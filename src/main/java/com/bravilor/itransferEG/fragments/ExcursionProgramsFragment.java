/*
 * Lists the excursion program tours for the region stored in preferences and filters them as the
 * user types. onCreateView registers this fragment as ApiMethods.sendExcursionData and then
 * requests tours for the "RegionId" preference. The result arrives through sendResponse, which
 * stores the full list, attaches the adapter and hides the progress bar. Both query callbacks
 * rebuild resultOfSearch from the stored list and hand it to the adapter.
 */
package com.bravilor.itransferEG.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.ServiceInterface.network.sendExcursionData;
import com.bravilor.itransferEG.adapters.TourRegionAdapter;
import com.bravilor.itransferEG.model.ExcursionProgramTour;
import com.bravilor.itransferEG.utilities.PreferencesHandler;

import java.util.ArrayList;
import java.util.List;

public class ExcursionProgramsFragment  extends Fragment implements SearchView.OnQueryTextListener, sendExcursionData {
    private View view;
    RecyclerView rcTour;
    /**
     * Holds the full list from the last response; it is empty until sendResponse runs, so a search
     * before then yields no rows.
     */
    List<ExcursionProgramTour> mList = new ArrayList<>();
    /**
     * Reused for every query: it is cleared and refilled rather than replaced.
     */
    List<ExcursionProgramTour> resultOfSearch = new ArrayList<>();
    TourRegionAdapter regionAdapter;

    ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.BackToLogin = false;
        view = inflater.inflate(R.layout.excursion_program_fragment, container, false);
        // Registering before the request means the callback already has a target when the response
        // is delivered.
        ApiMethods.sendExcursionData = this;
        PreferencesHandler handler = new PreferencesHandler();
        ApiMethods.getExcursionProgramRegion(handler.getStringValue("RegionId"));
        regionAdapter = new TourRegionAdapter(this);
      rcTour = (RecyclerView) view.findViewById(R.id.rctour);
      progressBar = (ProgressBar)view.findViewById(R.id.progress);
        ((SearchView) view.findViewById(R.id.searchTour)).setOnQueryTextListener(this);
        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        resultOfSearch.clear();
        for (ExcursionProgramTour model : mList) {
            // The query is upper-cased but the tour name is compared as is, so typing "giza"
            // matches "GIZA TOUR" but not "Giza tour". An empty query matches every tour, which
            // restores the full list.
            if (model.getTour().contains(query.toUpperCase())) {
                resultOfSearch.add(model);
            }
        }
        regionAdapter.setList(resultOfSearch);
        // Returning true marks the submit as handled by this listener.
        return true;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        resultOfSearch.clear();
        for (ExcursionProgramTour model : mList) {
            if (model.getTour().contains(newText.toUpperCase())) {

                resultOfSearch.add(model);
            }
        }
        regionAdapter.setList(resultOfSearch);
        return true;
    }

    @Override
    public void sendResponse(List<ExcursionProgramTour> mList) {
        this.mList = mList;
        regionAdapter.setList(mList);
        // The adapter is attached to the RecyclerView only here, so no rows show until the first
        // response.
        rcTour.setAdapter(regionAdapter);
      progressBar.setVisibility(View.INVISIBLE);
    }
}
