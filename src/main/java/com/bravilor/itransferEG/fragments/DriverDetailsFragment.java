/*
 * Shows the driver and vehicle of one ride task and lets the user call the driver. onCreateView
 * reads the task from the fragment arguments under BookOfEli.SelectedRideTaskObject. It takes the
 * vehicle from element 1 of the list BookOfEli.guideReportByKey returns for the task's ride id.
 * createFragmentsControls fills the driver fields from the task whenever a task was found, and the
 * vehicle fields only when a vehicle was found. onClick dials the phone number that is shown.
 */
package com.bravilor.itransferEG.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CallHandler;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.VehicleModel;

import java.util.ArrayList;

/**
 * The fragment that contains information of company driver and company vehicle.
 *
 * @see Fragment
 */
public class DriverDetailsFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * Stays null when there is no report, when the report has fewer than two elements, or when
     * element 1 is not a VehicleModel (the cast failure is caught and logged).
     */
    private VehicleModel mVehicleInfo;
    /**
     * Only the element at index 1 is read from this list.
     */
    private ArrayList mReportGuideResponse;
    private RideTask mSelectedTask;
    /**
     * Kept as a field so onClick can tell taps on this view apart.
     */
    private TextView driverPhoneTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            MainActivity.BackToLogin = false;
            rootView = inflater.inflate(R.layout.fragment_driver_details, container, false);

            // Needs arguments holding a serialized RideTask. If they are missing, the outer catch
            // absorbs the exception and the inflated view is returned with its fields left
            // unfilled.
            mSelectedTask = (RideTask) this.getArguments().getSerializable(BookOfEli.SelectedRideTaskObject);
            mReportGuideResponse = BookOfEli.guideReportByKey(mSelectedTask.getRideIdStr());
            if (mReportGuideResponse != null) {
                try {
                    // Index 1 is read, so at least two elements are required.
                    if (mReportGuideResponse.size() > 1)
                        mVehicleInfo = (VehicleModel)mReportGuideResponse.get(1);

                } catch (Exception e) {
                    Log.d("DriverDetailsFragment", "onCreateView: " + e.getMessage());
                }
            }
            createFragmentsControls();
        } catch (Exception exp) {

        }
        return rootView;
    }

    private void createFragmentsControls() {
        // Without a view or a task nothing is filled and no click listener is set.
        if (rootView == null) return;
        if (mSelectedTask == null) return;
        try {
            TextView driverNameTextView = (TextView) rootView.findViewById(R.id.FDD_driverNameTextView);
            TextView driverIdTextView = (TextView) rootView.findViewById(R.id.FDD_driverIDTextView);
            driverPhoneTextView = (TextView) rootView.findViewById(R.id.FDD_driverPhoneTextView);
            TextView driverShortNumberTextView = (TextView) rootView.findViewById(R.id.FDD_driverShortNumberTextView);

            // Styles the phone number as a blue, clickable link and routes its taps to this
            // fragment's onClick.
            driverPhoneTextView.setClickable(true);
            driverPhoneTextView.setTextColor(getResources().getColor(R.color.blue));
            driverPhoneTextView.setOnClickListener(this);

            driverNameTextView.setText(mSelectedTask.getDriver());
            // Numbers go through String.valueOf because setText with an int would treat it as a
            // string resource id.
            driverIdTextView.setText(String.valueOf(mSelectedTask.getDriverId()));
            driverPhoneTextView.setText(mSelectedTask.getDriverPhone());
            driverShortNumberTextView.setText(String.valueOf(mSelectedTask.getDriverShortNumber()));

            // With no vehicle found, the vehicle fields keep their layout defaults.
            if (mVehicleInfo != null) {
                TextView vehicleCompanyTextView = (TextView) rootView.findViewById(R.id.FDD_vehicleCompanyTextView);
                TextView manufactureNameTextView = (TextView) rootView.findViewById(R.id.FDD_manufactureNameTextView);
                TextView plateTextView = (TextView) rootView.findViewById(R.id.FDD_plateTextView);
                TextView vehicleCategoryTextView = (TextView) rootView.findViewById(R.id.FDD_vehicleCategoryTextView);
                TextView modelTextView = (TextView) rootView.findViewById(R.id.FDD_modelTextView);

                vehicleCompanyTextView.setText(mVehicleInfo.getVehicleCompany());
                manufactureNameTextView.setText(mVehicleInfo.getManufactureName());
                vehicleCategoryTextView.setText(mVehicleInfo.getVehicleCategory());
                plateTextView.setText(mVehicleInfo.getGovermentNumber());
                modelTextView.setText(mVehicleInfo.getModel());
            }
        } catch (Exception e) {
            Log.d("DriverDetailsFragment", "onCreateView: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the phone view is handled. The number dialed is the text shown, which was taken
        // from the task.
        if (view == driverPhoneTextView) {
            CallHandler.makeCall(driverPhoneTextView.getText().toString());
        }
    }
}
