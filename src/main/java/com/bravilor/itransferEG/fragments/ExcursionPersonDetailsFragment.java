/*
 * Shows the details of one excursion tourist and makes the seller guide's phone number tappable.
 * onCreateView inflates the layout and takes the ToursPeopleModel from the fragment arguments
 * under BookOfEli.SelectedPersonObject. createFragmentsControls then copies each field of that
 * model into its TextView. The phone TextView is kept in a field so onClick can tell it apart from
 * other views and pass its current text to CallHandler.makeCall.
 */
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
import com.bravilor.itransferEG.helpers.CallHandler;
import com.bravilor.itransferEG.model.ToursPeopleModel;

public class ExcursionPersonDetailsFragment extends Fragment implements  View.OnClickListener {

    /**
     * Inflated layout; it stays null if inflation throws, and createFragmentsControls checks for
     * that before touching any view.
     */
    private View rootView;
    /**
     * Kept as a field because onClick compares the clicked view against it by identity.
     */
    private TextView sellerGuidePhoneTextView;
    ToursPeopleModel mPerson;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            MainActivity.BackToLogin = false;
            rootView = inflater.inflate(R.layout.fragment_exc_person_details, container, false);
            // The caller must put a serializable ToursPeopleModel in the arguments; an exception
            // here or in createFragmentsControls is caught, and the view is still returned with
            // any unset fields left blank.
            mPerson = (ToursPeopleModel)getArguments().getSerializable(BookOfEli.SelectedPersonObject);
            createFragmentsControls();
        }
        catch (Exception e){

        }
        return rootView;
    }

    private void createFragmentsControls(){
        if(rootView != null) {
            TextView nameTextView = (TextView) rootView.findViewById(R.id.FEPD_nameTextView);
            TextView birthTextView = (TextView) rootView.findViewById(R.id.FEPD_birthTextView);
            TextView hotelTextView = (TextView) rootView.findViewById(R.id.FEPD_hotelTextView);
            TextView hotelRegionTextView = (TextView) rootView.findViewById(R.id.FEPD_hotelRegionTextView);
            TextView timeTextView = (TextView) rootView.findViewById(R.id.FEPD_timeTextView);
            TextView newTimeTextView = (TextView) rootView.findViewById(R.id.FEPD_newTimeTextView);

            TextView passportTextView = (TextView) rootView.findViewById(R.id.FEPD_passportTextView);
            TextView roomNumberTextView = (TextView) rootView.findViewById(R.id.FEPD_roomNumberTextView);
            TextView sellerGuideTextView = (TextView) rootView.findViewById(R.id.FEPD_sellerGuideTextView);
            sellerGuidePhoneTextView = (TextView) rootView.findViewById(R.id.FEPD_sellerGuidePhoneTextView);

            TextView adultCountTextView = (TextView) rootView.findViewById(R.id.FEPD_adultCountTextView);
            TextView childCountTextView = (TextView) rootView.findViewById(R.id.FEPD_childCountTextView);
            TextView infantCountTextView = (TextView) rootView.findViewById(R.id.FEPD_infantCountTextView);

            nameTextView.setText(mPerson.getTourist());
            birthTextView.setText(mPerson.getBirthday());
            hotelTextView.setText(mPerson.getHotel());
            hotelRegionTextView.setText(mPerson.getRegion());
            timeTextView.setText(mPerson.getTime());
            newTimeTextView.setText(mPerson.getNewTime());

            passportTextView.setText(mPerson.getPassport());
            roomNumberTextView.setText(mPerson.getRoomNumber());
            sellerGuideTextView.setText(mPerson.getSellerGuide());
            sellerGuidePhoneTextView.setText(mPerson.getSellerGuidePhone());
            // The listener is attached only after the layout and the model are both in place.
            sellerGuidePhoneTextView.setOnClickListener(this);

            // Each count gets a one-letter prefix, so an adult number of 2 shows as "A 2" and a
            // child number of 1 as "C 1".
            adultCountTextView.setText("A "+String.valueOf(mPerson.getAdultNumber()));
            childCountTextView.setText("C "+String.valueOf(mPerson.getChildNumber()));
            infantCountTextView.setText("I "+String.valueOf(mPerson.getInfantNumber()));

        }
    }

    @Override
    public void onClick(View v) {
        // This identity check means only the seller guide phone view starts a call, and the number
        // is read from its displayed text, which is whatever getSellerGuidePhone returned.
        if(v == sellerGuidePhoneTextView)
            CallHandler.makeCall(sellerGuidePhoneTextView.getText().toString());
    }
}
