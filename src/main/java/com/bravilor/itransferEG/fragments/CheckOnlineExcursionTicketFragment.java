/*
 * Looks up an online excursion ticket by number and shows its details. The user types a ticket
 * number; the search button is enabled only while the field has text. A tap, if a network
 * connection is active, normalizes the number, shows a progress dialog and starts
 * ApiMethods.GetOnlineExcursionTicketDetails. The details shown come from a serialized
 * OnlineExcursionTicketDetailsModel under "TicketDetails" in the fragment arguments, read in
 * onStart. The activity and the result layout are kept in public static fields, so other classes
 * can reach the most recently created instance's views.
 */
package com.bravilor.itransferEG.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.OnlineExcursionTicketDetailsModel;
import com.bravilor.itransferEG.utilities.UiUtil;

public class CheckOnlineExcursionTicketFragment extends Fragment {

    private View view;
    private ProgressDialog pDialog,actPDialog;

    /**
     * Set on every onCreateView, so it holds the activity of the most recently created view of
     * this fragment.
     */
    public static FragmentActivity latestActivity;

    EditText searchCheckExistExcEditText;

    ImageButton searchCheckExcLinearBtn;


    TextView
            voucherIdTextViewCEE,
            ticketNoTextViewCEE,
            touristNameTextViewCEE,
            hotelNameTextView,
            tourNameTextViewCEE,
            tourDateTextViewCEE,
            creationDateTextViewCEE,
            adultTextViewCEE,
            childTextViewCEE,
            infantTextViewCEE,
            roomNoTextViewCEE,
            totalPriceTextViewCEE,
            notesTextViewCEE,
            tourServiceStatusTextViewCEE;

    ImageView tourServiceStatusImageViewCEE;

    /**
     * Static and reassigned in createFragmentsControls, so it always refers to the result layout
     * of the latest view.
     */
    public static RelativeLayout ticketInfoRelativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        /** Binding controls. */
        MainActivity.BackToLogin = false;

        // Binding Viwe
        view = inflater.inflate(R.layout.fragment_check_exists_excursion,
                container, false);
        // Changing Fragment Title Name
        getActivity().setTitle(
                getActivity().getResources().getString(R.string.checkEList));

        // Must follow the inflate above, since createFragmentsControls returns early while view is
        // null and every field below depends on it.
        createFragmentsControls();

        latestActivity = getActivity();

        actPDialog = new ProgressDialog(getContext());

        // On a fresh view the field is empty, so the search button starts disabled with the
        // inactive background.
        if(isEmpty(searchCheckExistExcEditText) || isEmpty(searchCheckExistExcEditText) )
        {
            searchCheckExcLinearBtn.setBackground(getResources().getDrawable(R.drawable.bg__button_invasable));
            searchCheckExcLinearBtn.setEnabled(false);
        }

        searchCheckExistExcEditText.setHint("Enter Ticket No");

        searchCheckExistExcEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Any non-empty text enables the button, including spaces only; clearing the field
                // marks it with the error background and disables the button again.
                if (!TextUtils.isEmpty(charSequence) && !isEmpty(searchCheckExistExcEditText)) {
                    searchCheckExistExcEditText.setBackground(getResources().getDrawable(R.drawable.bg_edittext));
                    searchCheckExistExcEditText.setBackground(getResources().getDrawable(R.drawable.bg_edittext));
                    searchCheckExcLinearBtn.setBackground(getResources().getDrawable(R.drawable.bg__button));
                    searchCheckExcLinearBtn.setEnabled(true);
                }
                else {
                    searchCheckExistExcEditText.setBackground(getResources().getDrawable(R.drawable.bg_edittext_error));
                    searchCheckExcLinearBtn.setBackground(getResources().getDrawable(R.drawable.bg__button_invasable));
                    searchCheckExcLinearBtn.setEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });


        searchCheckExcLinearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without an active connection the click does nothing and shows no message.
                if (isNetworkAvailable()) {
                    // Reset the field and button backgrounds

                    searchCheckExistExcEditText.setBackground(getResources().getDrawable(R.drawable.bg_edittext));
                    searchCheckExcLinearBtn.setBackground(getResources().getDrawable(R.drawable.bg__button));

                    // show a progress dialog while getting data.
                    pDialog = new ProgressDialog(getContext());
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setMessage("Loading ...");
                    pDialog.show();

                    // Normalized before the request: "123" becomes "F123", "f123" becomes "F123",
                    // and "A12" stays "A12".
                    String ticket = ticketStartWithF(searchCheckExistExcEditText.getText().toString());

                    // Loading ticket details from server
                    ApiMethods.GetOnlineExcursionTicketDetails(BookOfEli.CurrentContext,
                            getActivity(),
                            new ApiMethods.LoginCallback() {
                                @Override
                                public void loginData(boolean loginSuccessful) {
                                }
                            }, ticket, pDialog);

                    // Uses the fragment's root view for the window token, so the keyboard closes
                    // whichever field has focus.
                    hideKeyboardFrom(getContext(), view);

                }
            }
        });

        return view;
    }

    private void createFragmentsControls() {

        if (view == null)
            return;


        searchCheckExistExcEditText = (EditText) view.findViewById(R.id.search_CheckExistExcEditText);
        searchCheckExcLinearBtn = (ImageButton) view.findViewById(R.id.searchCheckExcLinearBtn);

        voucherIdTextViewCEE = (TextView) view.findViewById(R.id.voucherIdTextViewCEE);
        ticketNoTextViewCEE = (TextView) view.findViewById(R.id.ticketNoTextViewCEE);
        touristNameTextViewCEE = (TextView) view.findViewById(R.id.touristNameTextViewCEE);
        hotelNameTextView = (TextView) view.findViewById(R.id.hotelNameTextView);
        tourNameTextViewCEE = (TextView) view.findViewById(R.id.tourNameTextViewCEE);
        tourDateTextViewCEE = (TextView) view.findViewById(R.id.tourDateTextViewCEE);
        creationDateTextViewCEE = (TextView) view.findViewById(R.id.creationDateTextViewCEE);
        adultTextViewCEE = (TextView) view.findViewById(R.id.adultTextViewCEE);
        childTextViewCEE = (TextView) view.findViewById(R.id.childTextViewCEE);
        infantTextViewCEE = (TextView) view.findViewById(R.id.infantTextViewCEE);
        roomNoTextViewCEE = (TextView) view.findViewById(R.id.roomNoTextViewCEE);
        totalPriceTextViewCEE = (TextView) view.findViewById(R.id.totalPriceTextViewCEE);
        notesTextViewCEE = (TextView) view.findViewById(R.id.notesTextViewCEE);

        tourServiceStatusImageViewCEE = (ImageView) view.findViewById(R.id.tourServiceStatusImageViewCEE);
        tourServiceStatusTextViewCEE= (TextView) view.findViewById(R.id.tourServiceStatusTextViewCEE);

        ticketInfoRelativeLayout = (RelativeLayout) view.findViewById(R.id.ticketInfoRelativeLayout);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to this fragment shows the argument data again.
        getAndDisplayData();
    }

    private void getAndDisplayData(){

        Bundle bundle = getArguments();
        if (bundle != null) {
            OnlineExcursionTicketDetailsModel ticketDetailsModel = (OnlineExcursionTicketDetailsModel) bundle.getSerializable("TicketDetails");
            if(ticketDetailsModel != null){
                // A null ticket or a voucher of 0 is treated as no result: the layout is hidden
                // and a "There is no data" message is shown.
                if(ticketDetailsModel.getTicket()!=null && ticketDetailsModel.getVoucher()!=0){
                    ticketInfoRelativeLayout.setVisibility(View.VISIBLE);
                    voucherIdTextViewCEE.setText("" + ticketDetailsModel.getVoucher() );
                    ticketNoTextViewCEE.setText( ticketDetailsModel.getTicket() );
                    touristNameTextViewCEE.setText( ticketDetailsModel.getTouristName() );
                    hotelNameTextView.setText( ticketDetailsModel.getHotelName() );
                    tourNameTextViewCEE.setText( ticketDetailsModel.getTourName() );
                    tourDateTextViewCEE.setText( ticketDetailsModel.getStartDate() );
                    creationDateTextViewCEE.setText( ticketDetailsModel.getCreationDate() );
                    adultTextViewCEE.setText( ""+ticketDetailsModel.getAdultNumber() );
                    childTextViewCEE.setText( ""+ticketDetailsModel.getChildNumber() );
                    infantTextViewCEE.setText( ""+ticketDetailsModel.getInfantNumber() );
                    roomNoTextViewCEE.setText( ticketDetailsModel.getRoomNumber() );
                    // Price and currency are joined with one space.
                    totalPriceTextViewCEE.setText( ticketDetailsModel.getPrice()+" "+ticketDetailsModel.getCurrency()  );
                    notesTextViewCEE.setText( ticketDetailsModel.getTouristNote() );

                    // Only status 4 (Confirmed) and status 9 (Cancelled) are handled; any other id
                    // leaves the status icon and text as they were.
                    if(ticketDetailsModel.getTourServiceStatusId()==4){
                        tourServiceStatusImageViewCEE.setImageResource(R.drawable.ic_confirmed);
                        tourServiceStatusTextViewCEE.setTextColor(getActivity().getResources().getColor(R.color.confirmedColor));
                        tourServiceStatusTextViewCEE.setText( "Confirmed" );
                    }
                    else if(ticketDetailsModel.getTourServiceStatusId()==9){
                        tourServiceStatusImageViewCEE.setImageResource(R.drawable.ic_cancelled);
                        tourServiceStatusTextViewCEE.setTextColor(getActivity().getResources().getColor(R.color.cancelledColor));
                        tourServiceStatusTextViewCEE.setText( "Cancelled" );
                    }

                }
                else{
                    ticketInfoRelativeLayout.setVisibility(View.GONE);
                    UiUtil.showInfoMessage(BookOfEli.CurrentContext, "Search Result", "There is no data");
                }
            }
            else{
                // A bundle without "TicketDetails" hides the result layout without any message,
                // unlike the empty-result case above.
                ticketInfoRelativeLayout.setVisibility(View.GONE);
            }
        }
        else {
            ticketInfoRelativeLayout.setVisibility(View.GONE);
        }

    }

    private boolean isEmpty(EditText myeditText) {
        return TextUtils.isEmpty(myeditText.getText().toString());
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private String ticketStartWithF(String ticket){

        ticket = ticket.toUpperCase();
        // Only an all-digit number gets the "F" prefix; an empty string does not match "[0-9]+"
        // and is returned unchanged.
        if(ticket.matches("[0-9]+")){
            ticket = "F"+ticket;
        }
        return ticket;
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
