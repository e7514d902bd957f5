/*
 * Carries one passenger's transfer booking as a serializable bean of ids and display texts, filled
 * and read only through direct setters and getters with no derived values. Several numeric ids sit
 * beside a matching text, such as genderId with gender, rideTypeId with rideType and
 * transferTypeId with transferType, and nothing here keeps each pair in step.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;
import java.util.Date;

public class TransferPeopleModel implements Serializable {
    /**
     * Fixed so serialized instances stay readable across builds only while this value is
     * unchanged.
     */
    private static final long serialVersionUID = -2948718517433290666L;
    private int transferId;
    /**
     * A long, as in ToursPeopleModel, while the other ids here are int.
     */
    private long rideId;
    /**
     * setWorkDate keeps the caller's Date object and getWorkDate hands back that same object, so
     * changing the Date later also changes this record.
     */
    private Date workDate;
    private int peopleId;

    private int transferTypeId;
    private String transferType;
    private String surname;
    private String name;
    private int genderId;
    private String gender;
    private String rideType;
    private int rideTypeId;
    /**
     * Read and written only through its own accessor pair at the end of the class.
     */
    private String flightNumber;


    public long getRideId() {
        return rideId;
    }

    public Date getWorkDate() {
        return workDate;
    }

    public int getTransferId() {
        return transferId;
    }

    public int getPeopleId() {
        return peopleId;
    }

    public int getRideTypeId() {
        return rideTypeId;
    }

    public String getRideType() {
        return rideType;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public int getTransferTypeId() {
        return transferTypeId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setRideId(long rideId) {
        this.rideId = rideId;
    }

    public void setWorkDate(Date workDate) {
        this.workDate = workDate;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }

    public void setPeopleId(int peopleId) {
        this.peopleId = peopleId;
    }

    public void setRideTypeId(int rideTypeId) {
        this.rideTypeId = rideTypeId;
    }

    public void setRideType(String rideType) {
        this.rideType = rideType;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTransferTypeId(int transferTypeId) {
        this.transferTypeId = transferTypeId;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    String departureDatetime;
    String arrivalDatetime;
    String departureAirport;
    String flightDepartureId;

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }
}
