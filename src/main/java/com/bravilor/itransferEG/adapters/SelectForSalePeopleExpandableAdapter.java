/*
 * Shows a day's passengers in an expandable list, one group per hotel, with each person's stored
 * check status read from and written back to ClientsDBManager. The constructor fills the static
 * mSelectedPaxs list, then getDataFromPeopleArray builds CheckedStatus (indexed like mPeopleList),
 * mHotelPeopleMap and mHotels, and sorts the hotels by the first guest's pickup time. getGroupView
 * renders a hotel header with pax totals, and getChildView renders a person row whose checkbox
 * listeners in PersonViewHolder keep CheckedStatus, the database and mSelectedPaxs in step.
 * Tapping a person's icon opens a details popup fragment.
 */
package com.bravilor.itransferEG.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.fragments.PopupPersonDetailsFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.model.ChecklistPerson;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.ToursPeopleModel;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.DateUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group positions index mHotels, and child positions index the list that mHotelPeopleMap holds for
 * that hotel name, so both structures must stay in step.
 */
public class SelectForSalePeopleExpandableAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context activity;
    private ArrayList<IPerson> mPeopleList;

    Map<Integer,List<Boolean>> mCheckedMap ;
    Map<String,List<IPerson>> mHotelPeopleMap;
    List<String> mHotels;
    /**
     * Status per person at the same index as mPeopleList: 1 is drawn checked in green, 2 unchecked
     * in white, and 3 red text only. A slot whose lookup threw keeps the default 0, which no case
     * handles.
     */
    int[] CheckedStatus;
    /**
     * Static, so each new adapter replaces it and other code can read it through the class. It
     * starts with people whose stored status is 1 and grows as rows are checked by a tap.
     */
    public static List<IPerson> mSelectedPaxs;
    public static RideTask mSelectedTask;
    Bundle args=new Bundle();
    String mSelectedDate;
    /**
     * Order matters here: mSelectedPaxs is filled first, and mHotels is created before
     * getDataFromPeopleArray, which appends hotel names to it.
     */
    public SelectForSalePeopleExpandableAdapter(Context activity, ArrayList<IPerson> people,String selectedDate,RideTask task ) {
        this.activity = activity;
        mPeopleList = people;
        mSelectedDate=selectedDate;
        mHotelPeopleMap=new HashMap<>();
        mCheckedMap=new HashMap<>();
        mSelectedPaxs=new ArrayList<>();

        mSelectedTask=task;
        for (int i = 0; i <people.size(); i++) {
            try {
                // This lookup is keyed by the task's work date, while CheckedStatus below is keyed
                // by mSelectedDate. If the lookup fails for a person, that person is skipped and
                // the remaining people are still checked.
                boolean check=ClientsDBManager.isSelectedPersonChecked(new ChecklistPerson(people.get(i).getPersonVoucherId(), task.getWorkDateOnly()))==1;
                if (check)
                    mSelectedPaxs.add(people.get(i));
            }catch(Exception ex){}
        }
        mHotels=new ArrayList<>();
        try {
           // Any failure in table creation or grouping shows a toast and leaves the adapter with
           // whatever groups were built up to that point.
           ClientsDBManager.createDB();
           ClientsDBManager.createSelectedPeopleTable();
            getDataFromPeopleArray();
        }catch(Exception ex){ CustomLoggers.showToast(ex+"3");}
    }

    /**
     * Groups people by hotel in order of first appearance. For example, people p0 at A, p1 at B
     * and p2 at A give mHotels [A, B], A→[p0, p2] and B→[p1], with each list keeping mPeopleList
     * order.
     */
    private void getDataFromPeopleArray() {

        int peopleCount=mPeopleList.size();
        CheckedStatus = new int[peopleCount];
        for (int i=0;i<peopleCount;i++){
            try {


                // The stored status is copied as is, so its integer codes must match the cases in
                // getChildView.
                CheckedStatus[i] = ClientsDBManager.isSelectedPersonChecked(new ChecklistPerson(mPeopleList.get(i).getPersonVoucherId(),mSelectedDate));
                String hotel=mPeopleList.get(i).getPersonHotel();
                if(mHotelPeopleMap.containsKey(hotel)){
                    mHotelPeopleMap.get(hotel).add(mPeopleList.get(i));
                }
                else{
                    List<IPerson> mPersons=new ArrayList<>();
                    mPersons.add(mPeopleList.get(i));
                    mHotelPeopleMap.put(hotel,mPersons);
                    mHotels.add(hotel);
                }
            }catch(Exception ex){CustomLoggers.showToast(ex+"4",false);}

        }
        // Sorting only reorders mHotels. The people lists inside the map keep their original
        // order.
        sortHotelsByDateTime();
    }

        /**
         * Bubble sort over hotel names: pass k carries one group to position k. With 3 hotels it
         * makes 2 + 1 = 3 comparisons.
         */
        private void sortHotelsByDateTime()
        {
            if (mHotels == null || mHotels.size() < 1)
                return;

            // An exception stops the sort partway, and the list stays in whatever order it had
            // reached.
            try {
                for (int k = mHotels.size() - 1; k > 0; k--)
                    for (int n = 0; n < k; n++) {
                        // Only the first person of each group is compared, so a group's position
                        // depends on that person's pickup time alone.
                        IPerson first_person = mHotelPeopleMap.get(mHotels.get(n)).get(0);
                        IPerson second_person = mHotelPeopleMap.get(mHotels.get(n + 1)).get(0);
                        // Adjacent groups are swapped whenever DateUtilities.compare returns true
                        // for the left group against the right one.
                        boolean firstIsLater = DateUtilities.compare(first_person.getPickupTime(), second_person.getPickupTime());
                        if (firstIsLater)
                            swap(mHotels, n, n + 1);
                    }
            }catch(Exception ex){}
        }

        private void swap( List<String> mHotels,int l,int r)
        {
            String temp = mHotels.get(l);
            mHotels.set(l, mHotels.get(r));
            mHotels.set(r, temp);
        }

        /**
         * Returns null only when the map is null. An out-of-range position throws from the list
         * access instead.
         */
        @Override
        public IPerson getChild(int groupPosition, int childPosition)
        {
            if(mHotelPeopleMap==null)
                return null;

            List<IPerson> groupPeople = mHotelPeopleMap.get(mHotels.get(groupPosition));
            return groupPeople.get(childPosition);
        }

        /**
         * Child ids are person ids rather than positions, and hasStableIds still returns false.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            IPerson child = getChild(groupPosition, childPosition);
            return child.getPersonId();
        }


        /**
         * Builds one person row from scratch on every call. Any exception shows a toast and
         * returns the row as far as it was built, or the passed-in view if inflation never
         * happened.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent)
        {
            try {
                if (inflater == null) {
                    inflater = (LayoutInflater) activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }

                final IPerson currentPerson = getChild(groupPosition, childPosition);


                // Maps the grouped child back to its slot in CheckedStatus. This relies on indexOf
                // (that is, equals) finding the same object that was stored in mPeopleList.
                int positionInPeopleArray = mPeopleList.indexOf(currentPerson);

                // convertView is never reused. A fresh layout is inflated every time, so no stale
                // state carries over from a recycled row.
                convertView = inflater.inflate(R.layout.select_pax_sale_person_row, null);

                final PersonViewHolder viewHolder = new PersonViewHolder(convertView);

                // The holder and two of its views are stored as tags on the row so code that only
                // has the row view can reach them.
                convertView.setTag(viewHolder);
                convertView.setTag(R.id.SelectPax_CPR_NameTextView, viewHolder.nameTextView);
                convertView.setTag(R.id.SelectPax_CPR_checkedCheckBox, viewHolder.personSelectedcheckbox);

                viewHolder.nameTextView.setText(Html.fromHtml(currentPerson.getName()));

                // The holder's listeners are already wired at this point. So setChecked(true) in
                // case 1 fires onCheckedChanged, which writes status 1 for this person again.
                viewHolder.setTag(currentPerson);
                // CHECK FOR ID NO SHOW
                switch (CheckedStatus[positionInPeopleArray]) {
                    case 1:
                        viewHolder.personSelectedcheckbox.setChecked(true);
                        viewHolder.orderIdTextView.setTextColor(Color.GREEN);
                        viewHolder.numberRoomTextView.setTextColor(Color.GREEN);
                        break;

                    case 2:
                        viewHolder.personSelectedcheckbox.setChecked(false);
                        viewHolder.orderIdTextView.setTextColor(Color.WHITE);
                        viewHolder.numberRoomTextView.setTextColor(Color.WHITE);
                        break;

                    // Case 3 leaves the checkbox in whatever state the freshly inflated layout
                    // gives it and only changes the text colour.
                    case 3:
                        viewHolder.orderIdTextView.setTextColor(Color.RED);
                        viewHolder.numberRoomTextView.setTextColor(Color.RED);
                        break;
                }


                // The id, flight and flight time are combined into HTML. For example, id 15,
                // flight AB12 and time 10:00 give "15/AB12<br>10:00". Empty parts are left out
                // along with their separator.
                String otherData = String.valueOf(currentPerson.getPersonId());

                if (!currentPerson.getPersonFlightNumber().equals(""))
                    otherData += "/" + currentPerson.getPersonFlightNumber();
                if (!currentPerson.getFlightDateTime().equals(""))
                    otherData += "<br>" + currentPerson.getFlightDateTime();

                // Tour passengers get the extra room, ticket and note lines plus their new time.
                // Other people only get a note appended, and their room text is hidden but keeps
                // its space in the layout.
                if (currentPerson instanceof ToursPeopleModel) {
                    viewHolder.numberRoomTextView.setVisibility(View.VISIBLE);
                    ToursPeopleModel mPerson = (ToursPeopleModel) currentPerson;

                    otherData += "/" + mPerson.getNewTime();

                    viewHolder.setPersonIcon(R.drawable.person1);

                    viewHolder.numberRoomTextView.setText(Html.fromHtml("Room Number  : " + mPerson.getRoomNumber() + "<br>" +
                            "Ticket Number  : " + mPerson.getBilet() + "<br>" +
                            "<font color='#fdff01'>Note  : " + mPerson.getNote() + "</font>"));
                    // The icon choice is overridden a few lines below, where personIcon is set to
                    // person1 for every row.
                    viewHolder.SetPersonGender(BookOfEli.GENDER_MALE);
                } else {
                    if (!currentPerson.getNote().equals(""))
                        otherData += "<font color='#fdff01'>" + "<br> Note :" + currentPerson.getNote() + "</font>";

                    viewHolder.numberRoomTextView.setVisibility(View.INVISIBLE);
                }


                viewHolder.orderIdTextView.setText(Html.fromHtml(otherData));


                viewHolder.personIcon.setImageResource(R.drawable.person1);

                // The listener captures currentPerson as final, so each popup shows the person
                // this row was built for.
                viewHolder.personIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bundle mBundle = new Bundle();
                        // Puts the person in the bundle through putSerializable, so the runtime
                        // object must be Serializable for the fragment arguments to be saved.
                        mBundle.putSerializable(BookOfEli.SELECTED_PERSON_KEY, currentPerson);

                        PopupPersonDetailsFragment fragment = new PopupPersonDetailsFragment();

                        fragment.setArguments(mBundle);



                        // The cast requires the adapter's Context to be a FragmentActivity. The
                        // popup is added over the whole screen content and can be closed with
                        // Back.
                        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

                        // only one details popup at a time
                        if (fragmentManager.findFragmentByTag("PersonDetailsFragment") == null)

                            fragmentManager.beginTransaction()

                                    .add(android.R.id.content, fragment, "PersonDetailsFragment")
                                    .addToBackStack("PersonDetailsFragment")
                                    .commit();
                    }
                });

            }catch(Exception ex){CustomLoggers.showToast(ex+"1");}
            return convertView;
        }

    /**
     * Holds one row's views and the person shown in it, and wires that row's checkbox to
     * CheckedStatus, the database and mSelectedPaxs.
     */
    class PersonViewHolder {

            protected TextView nameTextView;
            protected TextView orderIdTextView;
            public TextView numberRoomTextView;

            protected CheckBox personSelectedcheckbox;

            private ImageView personIcon;

            private IPerson mCurrentPerson;

            /**
             * Holds the latest checkbox state seen by onCheckedChanged. The click listener reads
             * this value instead of the checkbox itself.
             */
            protected boolean personSelectedcheckboxChecked = false;
            protected boolean personSelectedcheckboxCheckednoshow = false;

            private int personIconId;
            private int idx;






        public PersonViewHolder(View view) {
                nameTextView = (TextView) view.findViewById(R.id.SelectPax_CPR_NameTextView);
                orderIdTextView = (TextView) view.findViewById(R.id.SelectPax_CPR_orderIdTextView);

                personSelectedcheckbox = (CheckBox) view.findViewById(R.id.SelectPax_CPR_checkedCheckBox);


                personIcon = (ImageView)view.findViewById(R.id.SelectPax_CPR_thumbnail);
                numberRoomTextView=(TextView) view.findViewById(R.id.SelectPax_CPR_roomNumberTextView);

                // Listeners are attached before getChildView sets the row state, so programmatic
                // setChecked calls go through them too.
                wireEvents();

            }

            /**
             * Must be called before any check change, because both listeners act on
             * mCurrentPerson.
             */
            public void setTag(IPerson aCurrentPerson) {
                personSelectedcheckbox.setTag(aCurrentPerson);
                mCurrentPerson = aCurrentPerson;
            }

            private void wireEvents() {

                // On a tap, CompoundButton toggles first, which runs onCheckedChanged, and only
                // then calls this listener. So the flag already holds the new state, and a tap
                // that checks the box writes status 1, turns the text green and adds the person to
                // mSelectedPaxs.
                personSelectedcheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(personSelectedcheckboxChecked) {
                            final int status = 1;
                           ClientsDBManager.setSelectedChecked(mCurrentPerson.getPersonVoucherId(), status);

                            orderIdTextView.setTextColor(Color.GREEN);
                            numberRoomTextView.setTextColor(Color.GREEN);
                            mSelectedPaxs.add(mCurrentPerson);

                        }
                    }
                });






                // Checking takes effect at once. Unchecking only asks for confirmation here, and
                // the change is stored only when Yes is pressed.
                personSelectedcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {



                        personSelectedcheckboxChecked = buttonView.isChecked();

                        final int status;

                        try {
                            if (personSelectedcheckboxChecked) {

                                // Uses the same indexOf mapping as getChildView. If the person is
                                // not found, the index is -1, the array write throws, and the
                                // outer catch shows a toast.
                                int positionInPeopleArray = mPeopleList.indexOf(IPerson.class.cast(mCurrentPerson));


                                CheckedStatus[positionInPeopleArray] = 1;
                                status = 1;

                                ClientsDBManager.setSelectedChecked(mCurrentPerson.getPersonVoucherId(), status);

                            } else {
                                // unchecking needs confirmation
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("Warning");

                                builder.setMessage("Are you sure you want to uncheck?");
                                // A non-cancelable dialog forces the user to choose Yes or No, so
                                // the checkbox is never left unchecked without a decision.
                                builder.setCancelable(false);
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        // Yes undoes a check in three places: it removes the
                                        // person from mSelectedPaxs, sets the array slot to 2, and
                                        // stores 2 in the database.
                                        mSelectedPaxs.remove(mCurrentPerson);
                                        int positionInPeopleArray = mPeopleList.indexOf(IPerson.class.cast(mCurrentPerson));

                                        CheckedStatus[positionInPeopleArray] = 2;

                                        ClientsDBManager.setSelectedChecked(mCurrentPerson.getPersonVoucherId(), 2);

                                        orderIdTextView.setTextColor(Color.WHITE);
                                        numberRoomTextView.setTextColor(Color.WHITE);

                                    }
                                });
                                builder.setNegativeButton("No!", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // No re-checks the box, which runs onCheckedChanged again
                                        // with true and stores status 1. Because this change is
                                        // programmatic, the click listener does not run.
                                        personSelectedcheckbox.setChecked(true);
                                    }
                                }).show();

                            }
                        }catch(Exception ex){ CustomLoggers.showToast(ex+"2");}
                    }
                });




            }

            public void setPersonIcon(int aPersonIconId) {
                personIcon.setImageResource(R.drawable.person);
            }



            // gender codes: 2688 and 2689 share an icon, 2692 gets the child icon
            public void SetPersonGender(int aPersonGenderId) {


                if (aPersonGenderId == BookOfEli.GENDER_MALE) {
                    personIconId = BookOfEli.GendersIconIds[1];
                    setPersonIcon(personIconId);

                } else if (aPersonGenderId == BookOfEli.GENDER_FEMALE) {
                    personIconId = BookOfEli.GendersIconIds[1];
                    setPersonIcon(personIconId);
                } else if (aPersonGenderId == BookOfEli.GENDER_CHILD) {
                    personIconId = BookOfEli.GendersIconIds[2];
                    setPersonIcon(R.drawable.child);
                } else
                    personIconId = BookOfEli.GendersIconIds[3];


            }


            public void setOrderIdTextView(String aOrderIdTextData) {
                orderIdTextView.setText(aOrderIdTextData);
            }

        }




        /**
         * Looks up the hotel name through getGroup, so a position outside mHotels throws rather
         * than returning 0.
         */
        @Override
        public int getChildrenCount(int groupPosition)
        {
            if(mHotelPeopleMap==null)
                return 0;
            return mHotelPeopleMap.get(getGroup(groupPosition)).size();
        }

        @Override
        public String getGroup(int groupPosition)
        {
            if(mHotels==null)
                return "";
            return mHotels.get(groupPosition);
        }

        @Override
        public int getGroupCount()
        {
            if(mHotels==null)
                return 0;
            return mHotels.size();
        }

        /**
         * Group ids are plain positions. They change whenever sortHotelsByDateTime reorders
         * mHotels.
         */
        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        /**
         * Builds the hotel header from scratch on every call. The tour-passenger path shows pax
         * counts per ticket, and the other path falls back to a pickup time taken from
         * BookOfEli.IRidePeopleList.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent)
        {
            if (inflater == null) {
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            List<IPerson> grade=mHotelPeopleMap.get(getGroup(groupPosition));
            List<Integer> roomTotal=new ArrayList<Integer>();
            List<String> bilets=new ArrayList<String>();
            int total=0;
            // pax count per distinct ticket
            try {
                // Counts people once per distinct bilet, adding children, adults and infants. For
                // example, bilets A(2), A(2) and B(3) give roomTotal [2, 3] and a total of 5. A
                // person who is not a ToursPeopleModel ends the loop through the empty catch.
                for (int i = 0; i < grade.size(); i++) {
                    ToursPeopleModel mPerson = (ToursPeopleModel) grade.get(i);
                    if(!bilets.contains(mPerson.getBilet())){
                        bilets.add(mPerson.getBilet());
                        int paxNumber=(mPerson.getChildNumber()+mPerson.getAdultNumber()+mPerson.getInfantNumber());
                        roomTotal.add(paxNumber);
                    }
                }
            }
            catch(Exception ex){ }


            // Assumes the group has at least one person, which always holds for groups built by
            // getDataFromPeopleArray.
            IPerson currentPerson = grade.get(0);


            convertView = inflater.inflate(R.layout.hotel_row, null);



            TextView Header = (TextView) convertView.findViewById(R.id.HR_HotelNameTextView);






            TextView pickupTime=(TextView) convertView.findViewById(R.id.HR_pickUpTimeTextView);
            try {

                for (int i = 0; i <roomTotal.size(); i++) {
                    total=total+roomTotal.get(i);
                }

                ToursPeopleModel mPerson = (ToursPeopleModel) currentPerson;
                // roomTotal is printed through its list toString, so the header shows, for
                // example, "[2, 3]/ 5 / " followed by the new time.
                Header.setText(getGroup(groupPosition) + "\n Pax :" + getChildrenCount(groupPosition) + " /  Total Pax : " + roomTotal  + "/ "+ total +" / " + mPerson.getNewTime() );

            }catch (Exception ex){

                // Reached when the first person is not a ToursPeopleModel. Each entry whose hotel
                // matches the group name, ignoring case, overwrites the header, so the last match
                // wins. If nothing matches, the header keeps its layout text.
                int temppositionInPeopleArray=0;

                while(temppositionInPeopleArray<BookOfEli.IRidePeopleList.size()){
                    try {
                        if(getGroup(groupPosition).equalsIgnoreCase(BookOfEli.IRidePeopleList.get(temppositionInPeopleArray).getHotel()))
                            Header.setText(getGroup(groupPosition) + "\n Pax :" + getChildrenCount(groupPosition) + " / Pick Up Time "+BookOfEli.IRidePeopleList.get(temppositionInPeopleArray).getArrDepInfoTime());
                    } catch (Exception exy) {
                        Log.i("ChecklistPeopleExpandableAdapter", "getGroupView:" + exy.getMessage());
                    }
                    temppositionInPeopleArray=temppositionInPeopleArray+1;
                }

            }

            // Whichever header path ran, the pickup field shows the first person's pickup time,
            // the same value that orders the groups.
            List<IPerson> mPersonList=mHotelPeopleMap.get(getGroup(groupPosition));
            if(mPersonList!=null) {
                if (mPersonList.size() > 0)
                    pickupTime.setText(mPersonList.get(0).getPickupTime());
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }

        static class ClientViewHolder {
            protected TextView text;
            protected CheckBox checkbox;
        }

    }
