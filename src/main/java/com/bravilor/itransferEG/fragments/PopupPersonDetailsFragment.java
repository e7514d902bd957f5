/*
 * Fills a person-details screen from one IPerson passed in the fragment arguments. onCreateView
 * inflates the layout and calls initFragment, which copies the person's fields into the text
 * views. Tour-only fields are filled only for a ToursPeopleModel. Any exception during setup is
 * reported through CustomLoggers.showToast, and the view is still returned. The OK button hands
 * dismissal to the activity's back handling.
 */
package com.bravilor.itransferEG.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.ToursPeopleModel;

public class PopupPersonDetailsFragment extends Fragment{
	/**
	 * Holds the inflated layout; initFragment finds every view through it, so it must be set
	 * before initFragment runs.
	 */
	private View view;
    public static final String TAG = "PersonDetailsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.person_details, container, false);
		try {
			
			if (view != null){
				
				initFragment();
			}else {
				// A null layout closes the hosting activity instead of showing an empty screen.
				getActivity().finish();
			}
		} catch (Exception e) {
			// A missing argument bundle or a missing view id ends up here, so the screen may be
			// returned partly filled.
			CustomLoggers.showToast(e, true);
		}
        return this.view;
    }
    
    private void initFragment(){
    	
	    	// The caller must put a Serializable IPerson under this key. If the key is absent the
	    	// person is null, and getName below throws, which onCreateView catches.
	    	IPerson checklistPerson = (IPerson)getArguments().
	    			getSerializable(BookOfEli.SELECTED_PERSON_KEY);
	    	
	 		TextView userNameTextView = (TextView) view.findViewById(R.id.PD_NameTextView);
	 		TextView voucherTextView = (TextView) view.findViewById(R.id.PD_voucherIDTextView);
	 		TextView passportTextView = (TextView) view.findViewById(R.id.PD_PassportTextView);
	 		TextView orderIDTextView = (TextView) view.findViewById(R.id.PD_orderIdTextView);
	 		TextView touristTextView = (TextView)view.findViewById(R.id.PPPDF_TouristTextView);	 
	 		TextView birthdayTextView = (TextView)view.findViewById(R.id.PPPDF_BirthdayTextView);	 
	 		TextView timeTextView = (TextView)view.findViewById(R.id.PPPDF_TimeTextView);	 
	 		TextView newTimeTextView = (TextView)view.findViewById(R.id.PPPDF_New_TimeTextView);	 
	 		TextView passport_TextView = (TextView)view.findViewById(R.id.PPPDF_PassportTextView);	 
	 		TextView hotel_RegionTextView = (TextView)view.findViewById(R.id.PPPDF_Hotel_RegionTextView);	 
	 		TextView seller_GuideTextView = (TextView)view.findViewById(R.id.PPPDF_Seller_GuideTextView);	 
	 		TextView seller_Guide_PhoneTextView = (TextView)view.findViewById(R.id.PPPDF_Seller_Guide_PhoneTextView);	 
	 		TextView totalTextView = (TextView)view.findViewById(R.id.PPPDF_TotalTextView);	 
	 		
	 		
	    	// For any other IPerson type these tour views keep whatever text the layout gives
	    	// them.
	    	if(checklistPerson instanceof ToursPeopleModel){
            	ToursPeopleModel toursPerson = (ToursPeopleModel) checklistPerson;	 
            	
            	touristTextView.setText(toursPerson.getTourist());
        		birthdayTextView.setText(toursPerson.getBirthday());
        		timeTextView.setText(toursPerson.getTime());
        		newTimeTextView.setText(toursPerson.getNewTime());
        		passport_TextView.setText(toursPerson.getPassport());
        		hotel_RegionTextView.setText(toursPerson.getRegion());
        		seller_GuideTextView.setText(toursPerson.getSellerGuide());
        		seller_Guide_PhoneTextView.setText(toursPerson.getSellerGuidePhone());
        		// Example: 2 adults, 1 child and 0 infants give a leading newline, then "A 2   C
        		// 1     I 0", with two spaces after C because of the extra " ".
        		totalTextView.setText("\n"+
        			"A "+ toursPerson.getAdultNumber()+ "   C "+ " "+
        			toursPerson.getChildNumber()+ "     I "+ toursPerson.getInfantNumber());
            }
	    	
	    	String userName = checklistPerson.getName();
	 		String orderId = String.valueOf(checklistPerson.getPersonId());
	 		String passport = checklistPerson.getPassport();
	 		
	 		userNameTextView.setText(userName);
	 		orderIDTextView.setText(orderId);
	 		passportTextView.setText(passport);
	 		
	 		// A voucher id of zero or below is not shown, and the view keeps its layout text.
	 		if(checklistPerson.getPersonVoucherId() > 0){

				String voucherId = String.valueOf(checklistPerson.getPersonVoucherId());
				voucherTextView.setText(voucherId);
			}
	 		
	 		
	 		Button okButton = (Button) view.findViewById(R.id.PD_okButton);
	 		okButton.setOnClickListener(new View.OnClickListener() {
	 			
	 			@Override
	 			public void onClick(View v) {
	 				getActivity().onBackPressed();
	 			}
	 		});
    }
}
