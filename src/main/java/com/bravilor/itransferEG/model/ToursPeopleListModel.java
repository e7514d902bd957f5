/*
 * Groups the ToursPeopleModel entries that share one main ride id and exposes ticket-level values
 * by reading them from the first entry. Each of these getters returns a fallback, "" or -1, when
 * the list is empty. They also catch any exception thrown while reading, log its message and
 * return the same fallback. The head count is simply the list size.
 */
package com.bravilor.itransferEG.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToursPeopleListModel implements Serializable, Comparable {

    private static final long serialVersionUID = 7L;
    private long mainRideId;
    /**
     * Starts empty and is never reassigned in this class. getContent returns this same list, so
     * callers who modify it change the group directly.
     */
    private List<ToursPeopleModel> persons = new ArrayList<>();

    public long getMainRideId() {
        return mainRideId;
    }

    public void setMainRideId(long mainRideId) {
        this.mainRideId = mainRideId;
    }

    public List<ToursPeopleModel> getContent() {
        return persons;
    }

    /**
     * Appends without checking for duplicates or null. A null first entry makes the first-entry
     * getters hit a NullPointerException, which they catch, log and turn into their fallback.
     */
    public void add(ToursPeopleModel person) {
        persons.add(person);
    }

    public String getTicketId() {
        try {
            if (persons != null && persons.size() > 0)
                return persons.get(0).getBilet();
        } catch (Exception ex) {
            Log.d("ToursPeopleListModel", "getTicketId: " + ex.getMessage());
        }
        return "";
    }

    public String getHotel() {
        try {
            if (persons != null && persons.size() > 0)
                return persons.get(0).getHotel();
        } catch (Exception ex) {
            Log.d("ToursPeopleListModel", "getHotel: " + ex.getMessage());
        }
        return "";
    }

    public String getRegion() {
        try {
            if (persons != null && persons.size() > 0)
                return persons.get(0).getRegion();
        } catch (Exception ex) {
            Log.d("ToursPeopleListModel", "getRegion: " + ex.getMessage());
        }
        return "";
    }

    /**
     * Falls back to -1 rather than 0, so an empty group returns -1.
     */
    public int getRegionId() {
        try {
            if (persons != null && persons.size() > 0)
                return persons.get(0).getRegionId();
        } catch (Exception ex) {
            Log.d("ToursPeopleListModel", "getRegionId: " + ex.getMessage());
        }
        return -1;
    }


    public String getNewTime() {
        try {
            if (persons != null && persons.size() > 0)
                return persons.get(0).getNewTime();
        } catch (Exception ex) {
            Log.d("ToursPeopleListModel", "getNewTime: " + ex.getMessage());
        }
        return "";
    }

    /**
     * Reads getTime from the first entry, while getNewTime reads that entry's getNewTime.
     */
    public String getOldTime() {
        try {
            if (persons != null && persons.size() > 0)
                return persons.get(0).getTime();
        } catch (Exception ex) {
            Log.d("ToursPeopleListModel", "getOldTime: " + ex.getMessage());
        }
        return "";
    }


    public int getPaxCountInTicket() {
        try {
            if (persons != null)
                return persons.size();
        } catch (Exception ex) {
            Log.d("ToursPeopleListModel", "getPaxCountInTicket: " + ex.getMessage());
        }
        return 0;
    }

    /**
     * Always returns 0, so every pair compares as equal, and a stable sort such as
     * Collections.sort leaves a list of these in its existing order.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }


}
