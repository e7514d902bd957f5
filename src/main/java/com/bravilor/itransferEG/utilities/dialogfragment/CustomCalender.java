/*
 * Works as a DatePickerDialog listener that writes the picked date into one TextView through
 * DateUtilities.toDateString, then passes the same year, month and day to a second listener, so
 * callers can add their own handling after the field is filled.
 */
package com.bravilor.itransferEG.utilities.dialogfragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bravilor.itransferEG.utilities.DateUtilities;

/**
 * Writes the picked date into its field as dd-MM-yyyy, then hands the pick on.
 */
public class CustomCalender implements DatePickerDialog.OnDateSetListener {

    private final TextView mDateField;
    private final DatePickerDialog.OnDateSetListener mNext;

    public CustomCalender(TextView dateField, DatePickerDialog.OnDateSetListener next) {
        mDateField = dateField;
        mNext = next;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        mDateField.setText(DateUtilities.toDateString(dayOfMonth, month, year));
        // The next listener may be null; then only the field changes.
        if (mNext != null) {
            mNext.onDateSet(view, year, month, dayOfMonth);
        }
    }
}
