/*
 * Pairs a person id with a date string and a checked flag stored as an int. The date can be given
 * as text, or as a long through setDate(long), which
 * HelpersFunctions.longToServiceDateFormatString formats into the same string field.
 */
package com.bravilor.itransferEG.model;

import com.bravilor.itransferEG.helpers.HelpersFunctions;

public class ChecklistPerson {
    private int PersonID;
    private String Date;
    private int Checked;
    long dateLong;

    public ChecklistPerson(){

    }

    public ChecklistPerson(int PersonID, String Date, int Checked){
        this.PersonID = PersonID;
        this.Date = Date;
        this.Checked = Checked;
    }

    /**
     * Starts unchecked, with Checked set to 0.
     */
    public ChecklistPerson(int PersonID, String Date) {
        this.PersonID = PersonID;
        this.Date = Date;
        this.Checked = 0;
    }

    public int getPersonID() {
        return PersonID;
    }

    public void setPersonID(int personID) {
        PersonID = personID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDate(long date){
        this.Date = HelpersFunctions.longToServiceDateFormatString(date);
    }
    public int getChecked() {
        return Checked;
    }

    public void setChecked(int checked) {
        Checked = checked;
    }
}
