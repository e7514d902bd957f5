/*
 * Displays one passenger of a transfer ride, reading an IRidePeople and a ride type id from the
 * arguments set by PeopleListFragment. Common fields are filled for every person. For the arrival
 * type the person is read as ArrivalTransferPeopleModel and the departure section is hidden; for
 * the departure type it is the reverse. Any exception is logged and the partly filled view is
 * still returned.
 */
package com.bravilor.itransferEG.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.HelpersFunctions;
import com.bravilor.itransferEG.model.ArrivalTransferPeopleModel;
import com.bravilor.itransferEG.model.DepartureTransferPeopleModel;
import com.bravilor.itransferEG.model.IRidePeople;

public class PersonDetailsFragment extends Fragment {

    private View rootView;
    /**
     * PeopleListFragment uses this both as the fragment tag and as the back stack name, and looks
     * it up to check whether this screen is already open.
     */
    public static String TAG = "PersonDetailsFragment";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.BackToLogin = false;
        rootView =  inflater.inflate(R.layout.fragment_person_details, container, false);
        try {
            TextView nameTextView = (TextView) rootView.findViewById(R.id.FPD_nameTextView);
            TextView flightNoTextView = (TextView) rootView.findViewById(R.id.FPD_FlightNoTextView);
            TextView hotelTextView = (TextView) rootView.findViewById(R.id.FPD_HotelTextView);
            TextView rideTypeTextView = (TextView) rootView.findViewById(R.id.FPD_RideTypeTextView);
            TextView birthdayTextView = (TextView) rootView.findViewById(R.id.FPD_BirthdayTextView);
            TextView passportNoTextView = (TextView) rootView.findViewById(R.id.FPD_PassportNoTextView);

            IRidePeople person = (IRidePeople) getArguments().getSerializable(BookOfEli.SelectedPersonObject);
            // Bundle.getInt returns 0 when the key is absent; an id that matches neither transfer
            // constant fills only the common fields and hides neither section.
            int rideTypeId = getArguments().getInt("selectedRideTypeID");

            if (person != null) {
                // The label comes from HelpersFunctions.getRideTypeString for this id.
                rideTypeTextView.setText(HelpersFunctions.getRideTypeString(rideTypeId));
                nameTextView.setText(person.getPeople());
                birthdayTextView.setText(person.getBirthday());
                passportNoTextView.setText(person.getPassport());
                flightNoTextView.setText(person.getFlightNumber());
                // arrival transfer
                if (rideTypeId == BookOfEli.RIDE_TYPE_ARRIVAL) {
                    TextView arrivalAirportTextView = (TextView) rootView.findViewById(R.id.FPD_ArrivalAirportTextView);
                    TextView arrivalDateTimeTextView = (TextView) rootView.findViewById(R.id.FPD_ArrivalDateTimeTextView);
                    // If the object is not an arrival model, the cast throws ClassCastException,
                    // which the catch below logs.
                    arrivalAirportTextView.setText(((ArrivalTransferPeopleModel) person).getArrivalAirport());
                    arrivalDateTimeTextView.setText(((ArrivalTransferPeopleModel) person).getArrivalDatetime());
                    View view = rootView.findViewById(R.id.FPD_DepartureLayout);
                    // The layout may lack this section, so a null lookup is skipped.
                    if (view != null)
                        view.setVisibility(View.GONE);
                }
                // departure transfer
                if(rideTypeId == BookOfEli.RIDE_TYPE_DEPARTURE){
                    TextView departureAirportTextView = (TextView) rootView.findViewById(R.id.FPD_DepartureAirportTextView);
                    TextView departureDateTimeTextView = (TextView) rootView.findViewById(R.id.FPD_DepartureDateTimeTextView);
                    departureAirportTextView.setText(((DepartureTransferPeopleModel) person).getDepartureAirport());
                    departureDateTimeTextView.setText(((DepartureTransferPeopleModel) person).getDepartureDatetime());
                    View view = rootView.findViewById(R.id.FPD_ArrivalLayout);
                    if (view != null)
                        view.setVisibility(View.GONE);
                }
                // Set last, so the hotel stays blank whenever an earlier step in the block throws.
                hotelTextView.setText(person.getHotel());
            }
        } catch (Exception e) {
            Log.d("PersonDetailsFragment", "getNewTime: "+e.getMessage());
        }

        return rootView;
    }

}
