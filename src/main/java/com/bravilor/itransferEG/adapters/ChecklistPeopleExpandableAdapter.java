/*
 * Groups a flat list of people by hotel and feeds them to an expandable list, with one group per
 * hotel and one child row per person. The constructor prepares the database tables, builds
 * mHotelPeopleMap and mHotels once, and orders the hotels by the pickup time of each group's first
 * person. getGroupView shows pax totals for tour people; for other people it shows the arrival or
 * departure info time from BookOfEli.IRidePeopleList. Each child row binds a PersonViewHolder
 * whose two checkboxes move a person between status 0, 1 (assigned) and 2 (no-show). Each change
 * calls WebServiceAssignPeopleToRide, records a mark through ClientsDBManager and notifies
 * AssignCheckChangeListener.
 */
package com.bravilor.itransferEG.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bravilor.itransferEG.InfoTimeActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.WebServiceAssignPeopleToRide;
import com.bravilor.itransferEG.fragments.PopupPersonDetailsFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.model.ArrivalTransferPeopleModel;
import com.bravilor.itransferEG.model.ChecklistPerson;
import com.bravilor.itransferEG.model.DepartureTransferPeopleModel;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.ToursPeopleModel;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.DateUtilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups are built only once, in the constructor. People added to the passed list afterwards
 * appear in no group until a new adapter is created.
 */
public class ChecklistPeopleExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, so this adapter and the caller share one list. The status setters in the
     * row listeners change the same person objects the caller holds.
     */
    ArrayList<IPerson> mPeopleList;
    /**
     * Called after every local status change so the owning screen can refresh its counters or
     * buttons. Some paths call it more than once for a single tap.
     */
    AssignCheckChangeListener assignCheckChangeListener;
    /**
     * Used only by keepMark, where it is paired with a voucher id to build a ChecklistPerson.
     */
    private String mSelectedDate;
    /**
     * Decides whether the info-time button in each hotel header starts visible or gone.
     */
    private boolean infoTimeBtnFlag;
    private Context activity;
    private LayoutInflater inflater;
    /**
     * Maps each hotel name to its people in input order. Every list holds at least one person,
     * because a list is created only together with its first member; the sort and getGroupView
     * rely on this when they call get(0).
     */
    private Map<String, List<IPerson>> mHotelPeopleMap;
    private Map<Integer, List<Boolean>> mCheckedMap;
    /**
     * Gives the group order. Group position n is mHotels.get(n), and its people are
     * mHotelPeopleMap.get(mHotels.get(n)).
     */
    private List<String> mHotels;

    /**
     * Takes the people list, the checklist date, the change listener and the info-time button
     * flag, and builds the hotel groups right away.
     */
    public ChecklistPeopleExpandableAdapter(Context activity, ArrayList<IPerson> peopleList, String selectedDate,
                                            AssignCheckChangeListener l, boolean infoTimeBtnFlag) {
        this.activity = activity;
        this.mPeopleList = peopleList;
        this.assignCheckChangeListener = l;
        this.mSelectedDate = selectedDate;
        mHotelPeopleMap = new HashMap<>();
        mCheckedMap = new HashMap<>();
        mHotels = new ArrayList<>();
        this.infoTimeBtnFlag = infoTimeBtnFlag;
        try {

            // The tables are created before grouping. If either call throws, the catch skips
            // getDataFromPeopleArray, so the adapter reports zero groups and shows a toast with
            // the suffix 3.
            ClientsDBManager.createDB();
            ClientsDBManager.createPeopleTable();

            getDataFromPeopleArray();
        } catch (Exception exception) {
            CustomLoggers.showToast(exception + "3");

        }
    }

    /**
     * Walks mPeopleList once and appends each person to the group for their hotel, then sorts the
     * groups.
     */
    private void getDataFromPeopleArray() {

        int len = mPeopleList.size();
        for (int i = 0; i < len; i++) {
            try {
                String hotel = mPeopleList.get(i).getPersonHotel();
                // Example: people A@H1, B@H2, C@H1 give mHotelPeopleMap {H1:[A,C], H2:[B]} and
                // mHotels [H1, H2], in first-seen order before sorting.
                if (mHotelPeopleMap.containsKey(hotel)) {
                    mHotelPeopleMap.get(hotel).add(mPeopleList.get(i));
                } else {
                    List<IPerson> personList = new ArrayList<>();
                    personList.add(mPeopleList.get(i));
                    mHotelPeopleMap.put(hotel, personList);
                    mHotels.add(hotel);
                }

            } catch (Exception exception) {
                // The try sits inside the loop, so a failure on one person skips only that person
                // and grouping continues with the next.
                CustomLoggers.showToast(exception + "4", false);
            }
        }
        // Sorting has to follow grouping, because the sort reads each group's first person.
        sortHotelsByDateTime();
    }

    /**
     * Bubble sort over mHotels. Each pass compares neighbouring groups, so after pass i the
     * position i holds its final entry; n hotels take n-1 passes. The map itself is not touched,
     * only the order of keys.
     */
    private void sortHotelsByDateTime() {
        if (mHotels == null || mHotels.size() < 1) return;
        try {
            for (int i = mHotels.size() - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    // A group's sort key is its first person's pickup time, which is also the time
                    // shown in that group's header.
                    IPerson lastPerson = mHotelPeopleMap.get(mHotels.get(j)).get(0);
                    IPerson currentPerson = mHotelPeopleMap.get(mHotels.get(j + 1)).get(0);
                    // The groups are swapped whenever DateUtilities.compare returns true for the
                    // earlier group against the later one. Any exception leaves the order as far
                    // as the sort had got.
                    if (DateUtilities.compare(lastPerson.getPickupTime(), currentPerson.getPickupTime())) {
                        swap(mHotels, j, j + 1);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void swap(List<String> hotels, int i, int j) {
        String temp = hotels.get(i);
        hotels.set(i, hotels.get(j));
        hotels.set(j, temp);
    }

    /**
     * Returns the person at childPosition within the hotel at groupPosition. Positions outside
     * mHotels or the group throw instead of returning null.
     */
    @Override
    public IPerson getChild(int groupPosition,
                            int childPosition) {

        if (mHotelPeopleMap == null)
            return null;
        return mHotelPeopleMap.get(mHotels.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the person id. hasStableIds returns false, so the list does not rely on
        // these ids across changes.
        return getChild(groupPosition, childPosition).getPersonId();
    }

    /**
     * Builds one person row. The whole binding runs inside one try, so a failure part way shows a
     * toast and returns the row bound only up to that point.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        try {
            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            final IPerson currentPerson = getChild(groupPosition, childPosition);
            final int personIndex = mPeopleList.indexOf(currentPerson);
            // A fresh row is inflated on every call rather than reusing convertView, so each call
            // creates a new holder with its own listeners bound to this person.
            convertView = inflater.inflate(R.layout.checklist_person_row, null);

            // The holder constructor wires all checkbox and name listeners before any checked
            // state is set below.
            PersonViewHolder holder = new PersonViewHolder(convertView,
                    assignCheckChangeListener);
            // The holder and two of its views are stored as view tags, the views keyed by their
            // own ids, so code holding the row can read them back.
            convertView.setTag(holder);
            convertView.setTag(R.id.CPR_NameTextView, holder.nameTextView);
            convertView.setTag(R.id.CPR_checkedCheckBox,
                    holder.personSelectedcheckbox);
            String str_age = "";
            // Age is computed only for the three person models that expose a birthday. For any
            // other IPerson, str_age stays empty and no " Years" suffix is added.
            if (currentPerson instanceof ToursPeopleModel) {
                ToursPeopleModel tpm = (ToursPeopleModel) currentPerson;
                if (tpm.getBirthday() != null && !tpm.getBirthday().isEmpty()) {

                    // Parses with the pattern dd-MM-yyyy hh:mm:ss. A birthday that does not match
                    // throws ParseException, which ends binding through the outer catch.
                    Date date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").parse(tpm.getBirthday());
                    Calendar dob = Calendar.getInstance();
                    Calendar today = Calendar.getInstance();
                    dob.setTime(date);
                    Log.d("ChecklistAge", "getChildView: " + tpm.getBirthday());
                    // Years are subtracted first, then one is taken off if the birthday has not
                    // yet come this year. Example: born 15-08-1990, today 10-03-2024 gives
                    // 2024-1990 = 34, and since MONTH 2 < 7 the age becomes 33.
                    Integer age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                    if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
                        age--;

                    } else if (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                            && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
                        age--;

                    }
                    str_age = age.toString();

                }
                // A tour person with a missing or empty birthday still gets the suffix, so the row
                // reads "Age :  Years".
                str_age += " Years";
            } else if (currentPerson instanceof DepartureTransferPeopleModel) {
                DepartureTransferPeopleModel dtpm = (DepartureTransferPeopleModel) currentPerson;
                if (dtpm.getBirthday() != null && !dtpm.getBirthday().isEmpty()) {

                    Date date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").parse(dtpm.getBirthday());
                    Calendar dob = Calendar.getInstance();
                    Calendar today = Calendar.getInstance();
                    dob.setTime(date);
                    Log.d("ChecklistAge", "getChildView: " + dtpm.getBirthday());
                    Integer age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                    if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
                        age--;

                    } else if (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                            && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
                        age--;

                    }
                    str_age = age.toString();

                }
                str_age += " Years";
            } else if (currentPerson instanceof ArrivalTransferPeopleModel) {
                ArrivalTransferPeopleModel atpm = (ArrivalTransferPeopleModel) currentPerson;
                if (atpm.getBirthday() != null && !atpm.getBirthday().isEmpty()) {

                    Date date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").parse(atpm.getBirthday());
                    Calendar dob = Calendar.getInstance();
                    Calendar today = Calendar.getInstance();
                    dob.setTime(date);
                    Log.d("ChecklistAge", "getChildView: " + atpm.getBirthday());
                    Integer age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                    if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
                        age--;

                    } else if (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                            && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
                        age--;

                    }
                    str_age = age.toString();

                }
                str_age += " Years";
            }
            // The name row also carries the prompt for the note dialog, which opens from this text
            // view's click listener.
            holder.nameTextView.setText(Html.fromHtml(currentPerson.getName() + "<br>Age : " + str_age + "<br><font color='#fdff01'>Push here to write Note  </font>"));

            // The person must be attached before the setChecked calls below, because those calls
            // can fire the checked-change listeners, and those listeners read mCurrentPerson.
            holder.setTag(currentPerson);
            // Status 0 means neither assigned nor no-show: both texts are white and both boxes
            // keep their layout visibility.
            if (currentPerson.getIsAssigned() == 0) {
                holder.personSelectedcheckbox.setChecked(false);
                holder.personSelectedcheckboxnoshow.setChecked(false);
                holder.orderIdTextView.setTextColor(Color.WHITE);
                holder.numberRoomTextView.setTextColor(Color.WHITE);
            }
            // Status 1 is shown green and hides the no-show box. Checking the assign box here runs
            // its checked-change listener, which sets status 1 again and notifies the listener,
            // but it does not contact the web service.
            if (currentPerson.getIsAssigned() == 1) {
                holder.personSelectedcheckbox.setChecked(true);
                currentPerson.setcheck(true);
                holder.orderIdTextView.setTextColor(Color.GREEN);
                holder.numberRoomTextView.setTextColor(Color.GREEN);
                holder.personSelectedcheckboxnoshow.setVisibility(View.INVISIBLE);


            }
            // Status 2 is shown red and hides the assign box. Checking the no-show box here runs
            // its listener, which sets status 2 and notifies the listener.
            if (currentPerson.getIsAssigned() == 2) {
                holder.personSelectedcheckboxnoshow.setChecked(true);
                currentPerson.setuncheck(true);
                holder.orderIdTextView.setTextColor(Color.RED);
                holder.numberRoomTextView.setTextColor(Color.RED);
                holder.personSelectedcheckbox.setVisibility(View.INVISIBLE);


            }


            // Example: id 42, flight MS123 and flight time 10:30 give "42/MS123<br>10:30". A null
            // flight number or flight time throws on equals and ends binding through the outer
            // catch.
            String orderId = String.valueOf(currentPerson.getPersonId());
            if (!currentPerson.getPersonFlightNumber().equals("")) {
                orderId += "/"
                        + currentPerson.getPersonFlightNumber();
            }
            if (!currentPerson.getFlightDateTime().equals(""))
                orderId += "<br>"
                        + currentPerson.getFlightDateTime();


            // Tour rows show the room, ticket, seller and working guide and the note in
            // numberRoomTextView, after the order id and the tour's new time.
            if (currentPerson instanceof ToursPeopleModel) {
                holder.numberRoomTextView.setVisibility(View.VISIBLE);
                ToursPeopleModel tourPerson = (ToursPeopleModel) currentPerson;


                orderId += "/" + tourPerson.getNewTime();

                Log.d("ChecklistAdapter", "getChildView: " + tourPerson.toString());

                holder.setPersonIcon(R.drawable.person1);

                String seller = "";
                // The seller line shows the name and phone only when the seller guide is non-null
                // and the phone is non-empty. Otherwise only the label is shown.
                if (tourPerson.getSellerGuide() != null
                        && ! tourPerson.getSellerGuidePhone().isEmpty()
                ){
                    seller = "<font color='#8AC9DD'>Seller guide  : " + tourPerson.getSellerGuide()+
                            "<br>" +
                            tourPerson.getSellerGuidePhone()+"</font><br>";

                }else {
                    seller = "<font color='#8AC9DD'>Seller guide  : </font><br>";

                }


                // A missing or empty working guide still shows the label, so every tour row has
                // the same number of lines.
                String guide = "<font color='#8AC9DD'>Working guide  : </font><br>";
                if (tourPerson.getWorkingGuide() != null
                        && ! tourPerson.getWorkingGuide().isEmpty()
                ){
                    guide = "<font color='#8AC9DD'>Working guide  : " + tourPerson.getWorkingGuide()+"</font><br>";

                }

                holder.numberRoomTextView
                        .setText(Html
                                .fromHtml(orderId
                                        + "<br>Room Number  : "
                                        + tourPerson
                                        .getRoomNumber()
                                        + "<br>Ticket Number  : "
                                        + tourPerson
                                        .getBilet()
                                        + "<br>"
                                        +seller
                                        +guide
                                        + "<font color='#fdff01'>Note  : "
                                        + tourPerson

                                        .getNote()+ "</font>"

                                ));

                // Sets the tour icon through the gender mapping, though the icon is set again for
                // every row after the branches.
                holder.SetPersonGender(BookOfEli.GENDER_MALE);
            } else {
                // Transfer rows put the order id, the guide and an optional note into
                // numberRoomTextView and hide orderIdTextView entirely.
                String guide = "<font color='#8AC9DD'>Working guide  : </font><br>";
                if (currentPerson.getWorkingGuide() != null
                        && ! currentPerson.getWorkingGuide().isEmpty()
                ){
                    guide = "<font color='#8AC9DD'>Working guide  : " + currentPerson.getWorkingGuide()+"</font><br>";

                }


                // A null note throws here and ends binding through the outer catch. An empty note
                // just leaves out the note line.
                if (!currentPerson.getNote().equals("")) {

                    orderId += "<br>" + "<font color='#8AC9DD'>"+guide+ "</font>" + "<br><font color='#fdff01'>  Note :" + currentPerson
                            .getNote() + "</font>";
                }else {
                    orderId += "<br>" + "<font color='#8AC9DD'>"+guide + "</font>";

                }

                holder.numberRoomTextView.setText(Html.fromHtml(orderId));

                holder.orderIdTextView.setVisibility(View.GONE);
            }


            // person icon is set when all data is binded
            holder.personIcon.setImageResource(R.drawable.person1);

            // Tapping the icon opens the person details popup, with the person passed as a
            // Serializable argument.
            holder.personIcon
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(BookOfEli.SELECTED_PERSON_KEY, currentPerson);

                            PopupPersonDetailsFragment popupDetailsFragment = new PopupPersonDetailsFragment();
                            popupDetailsFragment.setArguments(bundle);

                            // This runs later, on tap, outside the binding try. The context given
                            // to the constructor must be a FragmentActivity, or the cast throws at
                            // that point.
                            FragmentManager fragmentManager = ((FragmentActivity) activity)
                                    .getSupportFragmentManager();
                            // The tag check stops repeated taps from stacking copies of the popup.
                            // It is added over android.R.id.content and on the back stack, so Back
                            // removes it.
                            if (fragmentManager
                                    .findFragmentByTag("PersonDetailsFragment") == null) {
                                fragmentManager
                                        .beginTransaction()
                                        .add(android.R.id.content,
                                                popupDetailsFragment,
                                                "PersonDetailsFragment")
                                        .addToBackStack("PersonDetailsFragment").commit();
                            }

                        }
                    });
        } catch (Exception exception) {
            // The suffix 1 marks failures from row binding, in contrast to 2 from the checkbox
            // listeners and 3 from the constructor.
            CustomLoggers.showToast(exception + "1");

        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mHotelPeopleMap == null) return 0;

        // This throws if groupPosition is out of range. It never returns 0 for a valid group,
        // since every group holds at least one person.
        return mHotelPeopleMap.get(getGroup(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // mHotels is assigned in the constructor, so in practice this returns the hotel name at
        // the position.
        if (mHotels == null) return "";

        return mHotels.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (mHotels == null) return 0;


        return mHotels.size();
    }

    /**
     * Builds a hotel header. Tour groups show pax totals. For any other group the cast to
     * ToursPeopleModel throws, and the header falls back to the info time found in
     * BookOfEli.IRidePeopleList.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        int totalPax = 0;
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // A valid group always has at least one person, which the get(0) further down depends on.
        List<IPerson> peoples = mHotelPeopleMap.get(getGroup(groupPosition));
        ArrayList<Integer> paxList = new ArrayList<>();
        ArrayList<String> tickets = new ArrayList<>();

        try {
            // Counts pax once per ticket number, taking the first person seen with each ticket.
            // Example: tickets T1, T1, T2, where the first T1 person holds 2 adults and 1 child
            // and T2 holds 1 adult, give paxList [3, 1]. The first cast failure leaves paxList as
            // built so far.
            for (int i = 0; i < peoples.size(); i++) {

                ToursPeopleModel tp = (ToursPeopleModel) peoples.get(i);
                if (!tickets.contains(tp.getBilet())) {
                    tickets.add(tp.getBilet());

                    paxList.add(tp.getChildNumber() + tp.getAdultNumber() + tp.getInfantNumber() + 0);


                }


            }
        } catch (Exception e) {

        }

        // The first person stands for the group: it decides between the tour and fallback paths,
        // and it supplies the new time.
        IPerson child = peoples.get(0);

        convertView = inflater.inflate(R.layout.hotel_row, null);
        TextView hotelNameTextView = (TextView) convertView
                .findViewById(R.id.HR_HotelNameTextView);
        TextView pickUpTextView = (TextView) convertView
                .findViewById(R.id.HR_pickUpTimeTextView);

        Button btnInfoTime = convertView.findViewById(R.id.hotel_row_info_time_button);
        // Only the flag decides the button's starting visibility. The fallback path may still hide
        // the button when no info time exists.
        if (infoTimeBtnFlag)
            btnInfoTime.setVisibility(View.VISIBLE);
        else btnInfoTime.setVisibility(View.GONE);

        try {
            for (int i = 0; i < paxList.size(); i++) {
                totalPax += paxList.get(i);
            }

            // This cast is what chooses the path. Tour groups continue here, and any other model
            // throws into the fallback catch.
            ToursPeopleModel tp = (ToursPeopleModel) child;
            // Example: hotel H with 3 rows and paxList [3, 1] reads "H\n Pax :3 /  Total Pax : [3,
            // 1]/ 4 / " followed by the new time; the list prints in its toString form.
            hotelNameTextView
                    .setText(getGroup(groupPosition) + "\n Pax :" +
                            getChildrenCount(groupPosition) + " /  Total Pax : "
                            + paxList + "/ " + totalPax + " / " + tp.getNewTime());
        } catch (Exception e) {
            // Scans every ride entry and matches it to this hotel by name, ignoring case. When
            // several entries match, the last one processed sets the text and the button.
            for (int i = 0; i < BookOfEli.IRidePeopleList.size(); i++) {
                try {
                    if (getGroup(groupPosition).equalsIgnoreCase(BookOfEli.IRidePeopleList.get(i).getHotel())) {
                        String arrDepInfoTime = BookOfEli.IRidePeopleList.get(i).getArrDepInfoTime();
                        // A non-empty info time is shown in the header, and it is also what the
                        // button passes on to InfoTimeActivity.
                        if (arrDepInfoTime != null && !arrDepInfoTime.isEmpty()) {

                            hotelNameTextView
                                    .setText(getGroup(groupPosition)
                                            +
                                            "\n Pax :" +
                                            getChildrenCount(groupPosition)
                                            + " / "
                                            + "Pick Up Time "
                                            + arrDepInfoTime);

                            String hotelName = mHotels.get(groupPosition);

                            // The lambda captures arrDepInfoTime and hotelName at bind time. It
                            // sends them as the extras infoTime and hotelName, using the parent's
                            // context to start the activity.
                            btnInfoTime.setOnClickListener(v -> {
                                Intent intent = new Intent(parent.getContext(), InfoTimeActivity.class);
                                intent.putExtra("infoTime", arrDepInfoTime);
                                intent.putExtra("hotelName", hotelName);
                                parent.getContext().startActivity(intent);
                            });
                        } else {
                            // When the matched entry has no info time, the header shows the
                            // no-data string and the button is hidden, whatever infoTimeBtnFlag
                            // said.
                            hotelNameTextView
                                    .setText(getGroup(groupPosition)
                                            +
                                            "\n Pax :" +
                                            getChildrenCount(groupPosition)
                                            + " / "
                                            + "Pick Up Time "
                                            + "\n" + parent.getContext().getString(R.string.string_no_data));
                            btnInfoTime.setVisibility(View.GONE);

                        }


                    }


                } catch (Exception ex) {
                    // A failure on one ride entry is only logged, and the scan goes on with the
                    // next entry.
                    Log.i("ChecklistPeople", "getGroupView:" + ex.getMessage());
                }

            }
        }

        // Shows the first person's pickup time, the same value the group sort uses as its key.
        List<IPerson> personList = mHotelPeopleMap.get(getGroup(groupPosition));
        if (personList != null && personList.size() > 0)

            pickUpTextView.setText(personList.get(0).getPickupTime());

        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position, so it changes if the order of mHotels changes.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every row can be selected, though row actions are driven by the listeners on its child
        // views.
        return true;
    }

    static class ClientViewHolder {
        protected TextView text;
        protected CheckBox checkbox;

    }

    /**
     * Holds one row's views and wires their listeners. Its flags mirror the two checkboxes, and
     * mCurrentPerson is the person every listener acts on.
     */
    class PersonViewHolder {
        protected TextView nameTextView;
        protected TextView orderIdTextView;
        public TextView numberRoomTextView;
        /**
         * Set by setTag during binding, and read by every listener. It must be set before a
         * checkbox changes state.
         */
        IPerson mCurrentPerson;
        private ImageView personIcon;
        private int personIconId;
        private int idx;
        protected CheckBox personSelectedcheckbox;
        protected CheckBox personSelectedcheckboxnoshow;
        /**
         * Updated by each box's checked-change listener and then read by its click listener. On a
         * tap the box toggles and fires the checked-change listener before the click listener
         * runs.
         */
        protected boolean personSelectedcheckboxChecked = false;
        protected boolean personSelectedcheckboxCheckednoshow = false;

        /**
         * Looks up the row views by id and wires all listeners. A row layout missing one of these
         * ids leaves that field null, and the binding then throws.
         */
        public PersonViewHolder(View view,
                                AssignCheckChangeListener assignCheckChangeListener) {
            this.nameTextView = (TextView) view
                    .findViewById(R.id.CPR_NameTextView);
            this.orderIdTextView = (TextView) view
                    .findViewById(R.id.CPR_orderIdTextView);
            this.personSelectedcheckbox = (CheckBox) view
                    .findViewById(R.id.CPR_checkedCheckBox);

            this.personIcon = (ImageView) view
                    .findViewById(R.id.CPR_thumbnail);
            this.numberRoomTextView = (TextView) view.findViewById(R.id.CPR_roomNumberTextView);

            this.personSelectedcheckboxnoshow = (CheckBox) view
                    .findViewById(R.id.CPR_checkedCheckBox1);
            wireEvents();
        }

        public void setTag(IPerson currentPerson) {
            // The person is stored both as the assign box's tag and in mCurrentPerson, so code
            // holding the box can reach the person too.
            personSelectedcheckbox.setTag(currentPerson);

            mCurrentPerson = currentPerson;
        }

        /**
         * Keeps the mark in TPeople, which ChecklistFragment.sync and the no-show mail read: 1
         * assign, 2 unassign, 3 no-show.
         */
        private void keepMark(int code) {
            // Failures are only logged, so the row's colours and the listener callback still go
            // ahead when the local write fails.
            try {
                ClientsDBManager.isPersonChecked(new ChecklistPerson(mCurrentPerson.getPersonVoucherId(), mSelectedDate));
                ClientsDBManager.setChecked(mCurrentPerson.getPersonVoucherId(), code);
            } catch (Exception exception) {
                Log.d("ChecklistAdapter", "keepMark: " + exception.getMessage());
            }
        }

        /**
         * Both boxes follow one scheme. The checked-change listener updates the local status or
         * asks for confirmation, and the click listener, which runs only on a real tap, calls the
         * web service when the box ends up checked.
         */
        private void wireEvents() {

            personSelectedcheckboxnoshow
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This only acts when the tap left the box checked. Unticking is
                            // handled entirely by the confirmation dialog in the checked-change
                            // listener.
                            if (personSelectedcheckboxCheckednoshow) {

                                WebServiceAssignPeopleToRide unassign = new WebServiceAssignPeopleToRide();
                                // Reports the no-show with the ride id, transfer id and voucher
                                // id, then records mark 3 locally and hides the assign box.
                                unassign.NoShowPeopleToRide(mCurrentPerson.getMainRideID(), mCurrentPerson
                                        .getTransferIdForisAssignToRide(), mCurrentPerson.getPersonVoucherId(),1);
                                keepMark(3);
                                mCurrentPerson.setuncheck(true);
                                orderIdTextView.setTextColor(Color.RED);
                                numberRoomTextView.setTextColor(Color.RED);
                                personSelectedcheckbox.setVisibility(View.INVISIBLE);
                                assignCheckChangeListener.onCheckChange();

                            }
                        }
                    });
            this.personSelectedcheckboxnoshow
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {

                            // This runs for programmatic setChecked calls as well as taps, so it
                            // fires during binding for status-2 rows and when the dialog's No
                            // button runs.
                            personSelectedcheckboxCheckednoshow = buttonView
                                    .isChecked();

                            try {

                                // Ticking only sets status 2 locally. The web call happens in the
                                // click listener, which follows on a real tap.
                                if (personSelectedcheckboxCheckednoshow) {
                                    int indexL = mPeopleList
                                            .indexOf(mCurrentPerson);

                                    mCurrentPerson.setIsAssigned(2);
                                    assignCheckChangeListener.onCheckChange();

                                } else {
                                    // The dialog cannot be cancelled, so the user must choose Yes
                                    // or No.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            activity);

                                    builder.setTitle("Warning");
                                    builder.setMessage("Are you sure to clear the selection of no show  ?");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(
                                            "Yes",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    int indexL = mPeopleList
                                                            .indexOf(mCurrentPerson);
                                                    // Yes resets the person to status 0, reports the
                                                    // unassign, records mark 2, turns the texts white
                                                    // and shows the assign box again.
                                                    mCurrentPerson.setIsAssigned(0);

                                                    WebServiceAssignPeopleToRide assignToRide = new WebServiceAssignPeopleToRide();
                                                    assignToRide.unassignPeopleToRide(mCurrentPerson.getMainRideID(), mCurrentPerson
                                                            .getTransferIdForisAssignToRide(), mCurrentPerson.getPersonVoucherId(),1);
                                                    keepMark(2);
                                                    orderIdTextView.setTextColor(Color.WHITE);
                                                    numberRoomTextView.setTextColor(Color.WHITE);
                                                    personSelectedcheckbox.setVisibility(View.VISIBLE);
                                                    assignCheckChangeListener.onCheckChange();

                                                }
                                            });
                                    builder.setNegativeButton(
                                            "No!",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // No re-checks the box. That runs this listener
                                                    // again with the box checked, which sets status 2
                                                    // and notifies again, but it does not repeat the web
                                                    // call, because setChecked does not fire the click
                                                    // listener.
                                                    personSelectedcheckboxnoshow.setChecked(true);
                                                    mCurrentPerson.setuncheck(true);

                                                    assignCheckChangeListener.onCheckChange();

                                                }
                                            }).show();

                                }


                            } catch (Exception exception) {
                                CustomLoggers.showToast(exception + "2");


                            }

                        }

                    });
            this.personSelectedcheckbox
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap that leaves the box checked reports the assignment, records
                            // mark 1, turns the row green and clears and hides the no-show box.
                            if (personSelectedcheckboxChecked) {
                                WebServiceAssignPeopleToRide assignToRide = new WebServiceAssignPeopleToRide();
                                assignToRide.assignPeopleToRide(mCurrentPerson.getMainRideID(), mCurrentPerson
                                        .getTransferIdForisAssignToRide(), mCurrentPerson.getPersonVoucherId(),1);
                                keepMark(1);
                                orderIdTextView.setTextColor(Color.GREEN);
                                numberRoomTextView.setTextColor(Color.GREEN);
                                mCurrentPerson.setcheck(true);

                                // The no-show box's listener runs here only if that box was
                                // checked; if it was, its confirmation dialog opens.
                                personSelectedcheckboxnoshow.setChecked(false);
                                personSelectedcheckboxnoshow.setVisibility(View.INVISIBLE);

                                assignCheckChangeListener.onCheckChange();
                            } else {

                                // An untick only clears the local check flag. Status 0 and the web
                                // call are left to the dialog opened by the checked-change
                                // listener.
                                mCurrentPerson.setcheck(false);
                            }
                            assignCheckChangeListener.onCheckChange();

                        }
                    });

            this.personSelectedcheckbox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {

                            // The flag is set before the click listener reads it, because the box
                            // fires this listener while toggling, ahead of the click.
                            personSelectedcheckboxChecked = buttonView
                                    .isChecked();

                            try {

                                if (personSelectedcheckboxChecked) {

                                    int indexL = mPeopleList
                                            .indexOf(mCurrentPerson);

                                    // Ticking sets status 1 locally and notifies. The assign call
                                    // follows from the click listener on a real tap, or not at all
                                    // when setChecked runs during binding.
                                    mCurrentPerson.setIsAssigned(1);


                                    assignCheckChangeListener.onCheckChange();

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            activity);

                                    builder.setTitle("Warning");
                                    // The confirmation cannot be cancelled. Yes unassigns and No
                                    // restores the check.
                                    builder.setMessage("Are you sure you want to uncheck?");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(
                                            "Yes",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    int indexL = mPeopleList
                                                            .indexOf(mCurrentPerson);
                                                    // Yes resets the person to status 0, reports the
                                                    // unassign, records mark 2, turns the texts white
                                                    // and shows the no-show box again.
                                                    mCurrentPerson.setIsAssigned(0);

                                                    WebServiceAssignPeopleToRide assignToRide = new WebServiceAssignPeopleToRide();
                                                    assignToRide.unassignPeopleToRide(mCurrentPerson.getMainRideID(), mCurrentPerson
                                                            .getTransferIdForisAssignToRide(), mCurrentPerson.getPersonVoucherId(),1);
                                                    keepMark(2);
                                                    orderIdTextView.setTextColor(Color.WHITE);
                                                    numberRoomTextView.setTextColor(Color.WHITE);

                                                    personSelectedcheckboxnoshow.setVisibility(View.VISIBLE);
                                                    assignCheckChangeListener.onCheckChange();

                                                }
                                            });
                                    builder.setNegativeButton(
                                            "No!",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // Re-checking runs the checked-change listener
                                                    // again, which restores status 1 and notifies,
                                                    // without any new web call.
                                                    personSelectedcheckbox.setChecked(true);
                                                    mCurrentPerson.setcheck(true);

                                                    assignCheckChangeListener.onCheckChange();

                                                }
                                            }).show();

                                }


                            } catch (Exception exception) {
                                CustomLoggers.showToast(exception + "2");

                            }

                        }
                    });

            // Tapping the name opens a note dialog that cannot be cancelled. OK sends the typed
            // text to the web service.
            nameTextView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View promptsView = LayoutInflater
                                    .from(activity)
                                    .inflate(
                                            R.layout.note_dialog,
                                            null);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    activity);
                            alertDialogBuilder
                                    .setView(promptsView);
                            final EditText userInput = (EditText) promptsView
                                    .findViewById(R.id.editTextDialogUserInput);
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton(
                                            "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    WebServiceAssignPeopleToRide serviceAssignPeopleToRide = new WebServiceAssignPeopleToRide();
                                                    // This call takes the transfer id before the main
                                                    // ride id, the reverse of the assign, unassign and
                                                    // no-show calls. Nothing here updates the person's
                                                    // stored note, so the row keeps showing the old note
                                                    // until it is rebound with new data.
                                                    serviceAssignPeopleToRide
                                                            .AddNoteToPeopleToRide(
                                                                    mCurrentPerson
                                                                            .getTransferIdForisAssignToRide(),
                                                                    mCurrentPerson
                                                                            .getMainRideID(),
                                                                    mCurrentPerson.getPersonVoucherId(),
                                                                    userInput.getText()
                                                                            .toString(), 1);

                                                }
                                            })
                                    .setNegativeButton(
                                            "Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();
                                                }
                                            });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder
                                    .create();
                            // show it
                            alertDialog.show();
                        }
                    });

        }

        public void setPersonIcon(int iconId) {
            // the argument is ignored; the generic person icon is always shown
            this.personIcon.setImageResource(R.drawable.person);
        }

        /**
         * Maps a gender constant to an index in BookOfEli.GendersIconIds. Male and female both
         * take entry 1, child takes entry 2, and any other value takes entry 3 without calling
         * setPersonIcon.
         */
        public void SetPersonGender(int personGender) {

            if (personGender == BookOfEli.GENDER_MALE) {
                personIconId = BookOfEli.GendersIconIds[1];
                setPersonIcon(personIconId);

            } else if (personGender == BookOfEli.GENDER_FEMALE) {
                personIconId = BookOfEli.GendersIconIds[1];
                setPersonIcon(personIconId);

            } else if (personGender == BookOfEli.GENDER_CHILD) {
                personIconId = BookOfEli.GendersIconIds[2];
                setPersonIcon(R.drawable.child);

            } else {
                personIconId = BookOfEli.GendersIconIds[3];

            }


        }


        public void setOrderIdTextView(String orderIdText) {
            // Sets plain text, so HTML tags in the argument show as literal characters, unlike the
            // Html.fromHtml text set during binding.
            this.orderIdTextView.setText(orderIdText);
        }
    }


}
