/*
 * Shows the guide contact details of a ride task, with an optional second guide, and makes the
 * first guide's phone number tappable. onCreateView reads the RideTask from the arguments under
 * BookOfEli.SelectedRideTaskObject, and createFragmentsControls fills the views. onClick forwards
 * the displayed phone number to CallHandler.makeCall. A second guide id of 0 hides the second
 * guide section.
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
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.model.RideTask;

public class GuideDetailsFragment extends Fragment implements  View.OnClickListener{

   private RideTask mSelectedTask;
   private View rootView;

   private TextView guidePhoneTextView;

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      MainActivity.BackToLogin = false;
      rootView = inflater.inflate(R.layout.fragment_guide_details, container, false);
      // If this returns null, createFragmentsControls returns early and the layout stays unfilled.
      mSelectedTask =(RideTask) getArguments().getSerializable(BookOfEli.SelectedRideTaskObject);
      createFragmentsControls();
      return rootView;
   }

   private void createFragmentsControls(){
      if(rootView != null) {
         if(mSelectedTask == null){
            return;
         }
         try {
            TextView guideNameTextView = (TextView) rootView.findViewById(R.id.FGD_guideNameTextView);
            TextView guideIdTextView = (TextView) rootView.findViewById(R.id.FGD_guideIDTextView);
            // Stored in a field because onClick identifies the tapped view by comparing against
            // it.
            guidePhoneTextView = (TextView) rootView.findViewById(R.id.FGD_guidePhoneTextView);
            TextView guideShortNumberTextView = (TextView) rootView.findViewById(R.id.FGD_guideShortNumberTextView);
            // Blue text and clickability mark the number as tappable; only this first phone gets a
            // listener, so the second guide's phone stays plain text.
            guidePhoneTextView.setTextColor(getResources().getColor(R.color.blue));
            guidePhoneTextView.setClickable(true);
            guidePhoneTextView.setOnClickListener(this);
            guideNameTextView.setText(mSelectedTask.getGuide());
            guideIdTextView.setText(String.valueOf(mSelectedTask.getGuideId()));
            guidePhoneTextView.setText(mSelectedTask.getGuidePhone());
            guideShortNumberTextView.setText(String.valueOf(mSelectedTask.getGuideShortNumber()));

            // An id of 0 is treated as no second guide: an id of 17 fills the four second-guide
            // views, while 0 hides FGD_secondGuideLayout instead.
            if(mSelectedTask.getSecondGuideId() != 0){
               TextView secondGuideIdTextView = (TextView) rootView.findViewById(R.id.FGD_secondGuideIdTextView);
               TextView secondGuideNameTextView = (TextView) rootView.findViewById(R.id.FGD_secondGuideNameTextView);
               TextView secondGuidePhoneTextView = (TextView) rootView.findViewById(R.id.FGD_secondGuidePhoneTextView);
               TextView secondGuideShortNumberTextView = (TextView) rootView.findViewById(R.id.FGD_secondGuideShortNumberTextView);

               secondGuideIdTextView.setText(String.valueOf(mSelectedTask.getSecondGuideId()));
               secondGuideNameTextView.setText(mSelectedTask.getSecondGuide());
               secondGuidePhoneTextView.setText(mSelectedTask.getSecondGuidePhone());
               secondGuideShortNumberTextView.setText(String.valueOf(mSelectedTask.getSecondGuideShortNumber()));
            }
            else{
               rootView.findViewById(R.id.FGD_secondGuideLayout).setVisibility(View.GONE);
            }
         } catch (Exception e) {
            // A failure while filling the views is shown through CustomLoggers.showToast instead
            // of propagating, and views set before the failure keep their values.
            CustomLoggers.showToast(e.getMessage(),true);
         }
      }
   }

   @Override
   public void onClick(View v) {
      // The number passed on is the displayed text, which is what getGuidePhone returned.
      if(v == guidePhoneTextView)
         CallHandler.makeCall(guidePhoneTextView.getText().toString());


   }
}
