package com.bravilor.itransferEG.adapters;

import android.content.Context;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.IRidePeople;

import java.util.ArrayList;

/**
 * One row a passenger of a transfer: name, hotel and flight, with the arrival or departure time.
 */
public class PeopleAdapter extends TwoLineAdapter<IRidePeople> {

    private final int mRideTypeId;

    public PeopleAdapter(Context context, ArrayList<IRidePeople> people, int rideTypeId) {
        super(context, people);
        mRideTypeId = rideTypeId;
    }

    @Override
    protected String firstLine(IRidePeople person) {
        return person.getPeople();
    }

    @Override
    protected String secondLine(IRidePeople person) {
        String time = mRideTypeId == BookOfEli.RIDE_TYPE_DEPARTURE ? person.getDepartureDatetime() : person.getArrivalDatetime();
        return person.getHotel() + "  " + person.getFlightNumber() + "  " + (time == null ? "" : time);
    }
}
