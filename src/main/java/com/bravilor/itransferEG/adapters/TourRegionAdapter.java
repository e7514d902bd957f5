/*
 * Lists excursion tours by name in a RecyclerView and opens TourActivity for the tapped tour.
 * setList sorts the given list in place with CustomComparator, keeps it and refreshes the whole
 * list; clicking a row's title passes that tour's id and name as the TourID and TourName extras.
 */
package com.bravilor.itransferEG.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.TourActivity;
import com.bravilor.itransferEG.model.ExcursionProgramTour;
import com.bravilor.itransferEG.utilities.CustomComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TourRegionAdapter extends RecyclerView.Adapter<TourRegionAdapter.TourViewHolder> {
    private Fragment callingFragment;
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<ExcursionProgramTour> mList = new ArrayList<>();


    public TourRegionAdapter(Fragment callingFragment) {
        this.callingFragment = callingFragment;
    }

    @Override
    public TourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TourViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tour_region, parent, false));
    }

    @Override
    public void onBindViewHolder(TourViewHolder holder, final int position) {

        holder.title.setText(mList.get(position).getTour());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the fragment's context and started from its activity,
                // so the fragment must be attached when clicked.
                Intent intent = new Intent(callingFragment.getContext(), TourActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TourID", mList.get(position).getTourId());
                bundle.putString("TourName", mList.get(position).getTour());
                intent.putExtras(bundle);
                callingFragment.getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<ExcursionProgramTour> tours) {
        // Collections.sort reorders the caller's list itself, and the adapter then keeps that same
        // list rather than a copy.
        Collections.sort(tours, new CustomComparator());
        this.mList = tours;
        notifyDataSetChanged();
    }


    public class TourViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TourViewHolder(View itemView) {

            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tourname);
        }

    }

}
