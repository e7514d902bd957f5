package com.bravilor.itransferEG.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list whose rows show two lines of text of their item.
 */
abstract class TwoLineAdapter<T> extends ArrayAdapter<T> {

    TwoLineAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_list_item_2, items);
    }

    protected abstract String firstLine(T item);

    protected abstract String secondLine(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        T item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(firstLine(item));
        ((TextView) row.findViewById(android.R.id.text2)).setText(secondLine(item));
        return row;
    }
}
