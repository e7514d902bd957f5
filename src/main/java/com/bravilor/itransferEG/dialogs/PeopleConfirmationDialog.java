/*
 * Shows a non-cancelable confirmation dialog that summarizes a ride's people before they are sent:
 * the ride ID of the first person, the total head count, and how many are marked attended or
 * un-attended, with each count enlarged and red. Callers construct it, register an
 * OnSendClickListener with setOnClick, then call initialize with the list. The send button
 * forwards to that listener and cancel dismisses the dialog. initialize stores the list in
 * peopleList, which the counting methods then read; the adult, child and infant totals cast each
 * entry to ToursPeopleModel.
 */
package com.bravilor.itransferEG.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.ToursPeopleModel;

import java.util.List;

public class PeopleConfirmationDialog {

    private final Context context;
    boolean isVisible=false;
    /**
     * Filled by calcTotalAttendance on each initialize; a person for whom neither check() nor
     * uncheck() is true lands in neither count, so the two need not add up to the list size.
     */
    int totalAssigned=0,totalUnAssigned=0;
    private OnSendClickListener onClick;
    /**
     * Reused by initialize, which sets the inflated view on it and creates the dialog that is
     * actually shown.
     */
    private AlertDialog.Builder aBuilder;
    private List<IPerson> peopleList;
    /**
     * Replaced in initialize; the instance created in the constructor is never shown, but it lets
     * dismiss run before initialize.
     */
    private AlertDialog alertDialog;
   public void setOnClick(OnSendClickListener onClick) {
        this.onClick = onClick;
    }

    public PeopleConfirmationDialog(Context context) {
        super();
        this.context = context;
        aBuilder = new AlertDialog.Builder(context);
        alertDialog = aBuilder.create();
    }
    /**
     * Precondition: people must be non-empty, since the title reads the ride ID from its first
     * entry, and its entries must be ToursPeopleModel for the per-ticket totals.
     */
    public void initialize(final List<IPerson> people){
        this.peopleList=people;
        final View dialogView= LayoutInflater.from(context)
                .inflate(R.layout.selected_people_confirmation_dialog,null);

        Button btnCancel=(Button) dialogView.findViewById(R.id.selectPersonDialog_btnCancel);
        Button btnSend=(Button) dialogView.findViewById(R.id.selectPersonDialog_btnSend);
        TextView txt=(TextView) dialogView.findViewById(R.id.selectPersonDialog_mailOrPhoneTV);
        TextView txtTotal=(TextView) dialogView.findViewById(R.id.selectPersonDialog_infoTotal);
        TextView txtAssign=(TextView) dialogView.findViewById(R.id.selectPersonDialog_infoAssignTotal);
        TextView txtUnAssign=(TextView) dialogView.findViewById(R.id.selectPersonDialog_infoUnAssignTotal);


        // calculate Total Tourist(person) and Assign Total/ UnAssign Total
        txt.setText("Ride-Id: " + this.peopleList.get(0).getMainRideID() + " Summary");
        // The returned summary string is discarded; only the counters from calcTotalAttendance
        // feed the text below.
        getAdultSummary();
        calcTotalAttendance();

        StringBuilder temp = new StringBuilder( "Total Ride-ID ") ;
        temp.append( this.peopleList.size()) ;
        temp.append(" PAX");
        SpannableString span1 =  new SpannableString(temp);
        // Offset 14 is the length of "Total Ride-ID ", so the span covers just the number: for 12
        // people it runs from 14 to 16 over "12".
        span1.setSpan(new RelativeSizeSpan(1.3f), 14,14+ (String.valueOf(this.peopleList.size())).length(),0);
        span1.setSpan(new ForegroundColorSpan(Color.RED), 14, 14+ (String.valueOf(this.peopleList.size())).length(), 0);


        temp = new StringBuilder( "Total Attended ") ;
        temp.append( totalAssigned) ;
        temp.append(" PAX");
        SpannableString span2 =  new SpannableString(temp);
        // 15 is the length of "Total Attended "; for 7 attended the span runs from 15 to 16.
        span2.setSpan(new RelativeSizeSpan(1.3f), 15,15+ (String.valueOf(totalAssigned)).length(),0);
        span2.setSpan(new ForegroundColorSpan(Color.RED), 15, 15+ (String.valueOf(totalAssigned)).length(), 0);


        temp = new StringBuilder( "Total Un-Attended ") ;
        temp.append( totalUnAssigned) ;
        temp.append(" PAX");
        SpannableString span3 =  new SpannableString(temp);
        // 18 is the length of "Total Un-Attended "; each prefix text and its offsets must be
        // changed together.
        span3.setSpan(new RelativeSizeSpan(1.3f), 18,18+ (String.valueOf(totalUnAssigned)).length(),0);
        span3.setSpan(new ForegroundColorSpan(Color.RED), 18, 18+ (String.valueOf(totalUnAssigned)).length(), 0);


        txtTotal.setText(span1);
        txtAssign.setText(span2);
        txtUnAssign.setText(span3);
        txtUnAssign.append("\n"+"\n"+"Are you sure ?");
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Calls the listener registered with setOnClick, so it has to be set before the
                // button is pressed; this handler does not dismiss the dialog.
                onClick.onSendClick();

            }

        });


        aBuilder.setView(dialogView);
        // A fresh dialog is created so that it carries the inflated view; because it is not
        // cancelable, the cancel button is the way the shown code closes it.
        alertDialog = aBuilder.create();
        alertDialog.setCancelable(false); // Don't hide dialog when pressing back
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }

    /**
     * Counters are reset first so repeated initialize calls do not accumulate; uncheck() is
     * consulted only when check() is false.
     */
    private void calcTotalAttendance() {

        totalAssigned=0;
        totalUnAssigned=0;
        // calculate  how many IsChecked / UnCheck
        for ( IPerson person: this.peopleList){

                if(person.check())
                    totalAssigned++;
                else if(person.uncheck())
                    totalUnAssigned++;

            }

    }

    /**
     * Returns "" for zero and otherwise, for example, "3 Adult"; the child and infant variants
     * follow the same pattern.
     */
    private String getAdultSummary() {

        int adultCount =getAdultTotal();
        if(adultCount==0) return "";
        else return  adultCount+ " Adult";



    }
    private String getChildSummary() {

        int childCount =getChildTotal();
        if(childCount==0) return "";
        else return  childCount+ " Child";



    }

    private String getInfantSummary() {

        int infantCount =getInfantTotal();
        if(infantCount==0) return "";
        else return  infantCount+ " Infant";

    }

    /**
     * Adds the ticket's adult number once per run of adjacent entries sharing the same getBilet
     * value, because people on one ticket repeat that ticket's counts. Example: tickets A, A, B
     * with adults 2, 2, 1 give 2 + 1 = 3, while a non-adjacent repeat such as A, B, A counts A
     * twice.
     */
    int getAdultTotal(){

        int value=0;
        // Starts as null so that the first entry's ticket is counted.
        String currentBilet=null;

        for (IPerson person: this.peopleList){
            ToursPeopleModel p=(ToursPeopleModel) person;

            if(!p.getBilet().equals(currentBilet))
                value+=p.getAdultNumber();
            currentBilet=p.getBilet();
        }

        return value;

    }

    /**
     * Same run-per-ticket rule as getAdultTotal, summing child numbers.
     */
    int getChildTotal(){

        int value=0;
        String currentBilet=null;

        for (IPerson person: this.peopleList){
            ToursPeopleModel p=(ToursPeopleModel) person;

            if(!p.getBilet().equals(currentBilet))
                value+=p.getChildNumber();
            currentBilet=p.getBilet();
        }

        return value;

    }

    /**
     * Same run-per-ticket rule as getAdultTotal, summing infant numbers.
     */
    int getInfantTotal(){

        int value=0;
        String currentBilet=null;

        for (IPerson person: this.peopleList){
            ToursPeopleModel p=(ToursPeopleModel) person;

            if(!p.getBilet().equals(currentBilet))
                value+=p.getInfantNumber();
            currentBilet=p.getBilet();
        }

        return value;
    }



    /**
     * Closes the most recently created dialog; before initialize this is the unshown one from the
     * constructor.
     */
    public void dismiss(){
        if(alertDialog!=null)
            alertDialog.dismiss();

    }


    /**
     * Binds each person's name and a checked or unchecked icon chosen by check(); as an inner
     * class it loads those drawables through the dialog's context.
     */
    private class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberAdapter.PhoneViewHolder> {

        private final List<IPerson> people;

        public PhoneNumberAdapter(List<IPerson> people){
            this.people=people;
        }

        @Override
        public PhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_people_item,parent,false);

            return new PhoneViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PhoneViewHolder holder, int position) {

            holder.bind(people.get(position),position+1);

        }

        @Override
        public int getItemCount() {
            return people.size();
        }

        public class PhoneViewHolder extends RecyclerView.ViewHolder {

            TextView txtNumber;
            ImageView imgChecked;

            public PhoneViewHolder(View itemView) {
                super(itemView);
                txtNumber=(TextView) itemView.findViewById(R.id.emailDialog_mailOrPhoneTV);
                imgChecked=(ImageView) itemView.findViewById(R.id.emailDialog_isSelected);
            }

            public void bind(IPerson person,int pos){
                txtNumber.setText(person.getName());
                if(person.check()){
                    imgChecked.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.checked));

                }
                else
                    imgChecked.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.unchecked));

            }
        }

    }

}
