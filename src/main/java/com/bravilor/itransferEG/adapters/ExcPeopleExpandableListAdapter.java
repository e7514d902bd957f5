package com.bravilor.itransferEG.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.fragments.ExcursionPersonDetailsFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.ToursPeopleListModel;
import com.bravilor.itransferEG.model.ToursPeopleModel;

import java.util.ArrayList;

/**
 * The tickets of an excursion, each with its tourists; a tourist opens its details.
 */
public class ExcPeopleExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final ArrayList<ToursPeopleListModel> mTickets;
    private final Fragment mCallingFragment;

    public ExcPeopleExpandableListAdapter(Context context, ArrayList<ToursPeopleListModel> tickets, Fragment callingFragment) {
        mContext = context;
        mTickets = tickets;
        mCallingFragment = callingFragment;
    }

    @Override
    public int getGroupCount() {
        return mTickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mTickets.get(groupPosition).getContent() == null ? 0 : mTickets.get(groupPosition).getContent().size();
    }

    @Override
    public ToursPeopleListModel getGroup(int groupPosition) {
        return mTickets.get(groupPosition);
    }

    @Override
    public ToursPeopleModel getChild(int groupPosition, int childPosition) {
        return mTickets.get(groupPosition).getContent().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private View twoLineRow(View convertView, ViewGroup parent, String first, String second) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(first);
        ((TextView) row.findViewById(android.R.id.text2)).setText(second);
        return row;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ToursPeopleListModel ticket = getGroup(groupPosition);
        String time = ticket.getNewTime() != null && !ticket.getNewTime().isEmpty() ? ticket.getNewTime() : ticket.getOldTime();
        return twoLineRow(convertView, parent, "Ticket " + ticket.getTicketId() + "  (" + ticket.getPaxCountInTicket() + " PAX)",
                ticket.getHotel() + "  " + ticket.getRegion() + "  " + time);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ToursPeopleModel person = getChild(groupPosition, childPosition);
        View row = twoLineRow(convertView, parent, "   " + person.getTourist(), "   Room " + person.getRoomNumber());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExcursionPersonDetailsFragment fragment = new ExcursionPersonDetailsFragment();
                Bundle args = new Bundle();
                args.putSerializable(BookOfEli.SelectedPersonObject, person);
                fragment.setArguments(args);
                mCallingFragment.getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack("ExcursionPersonDetailsFragment")
                        .commit();
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
