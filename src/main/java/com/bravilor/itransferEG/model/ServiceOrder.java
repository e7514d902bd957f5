/*
 * Holds one ride assignment as mutable strings plus an integer ride type id. Each field starts as
 * an empty string or zero, so an unfilled instance returns no nulls unless a setter passes one in.
 * Values go in through setters and come back through getters unchanged, with two exceptions: the
 * time getter trims its last three characters, and the end-region field is read through
 * getRideRegion.
 */
package com.bravilor.itransferEG.model;

public class ServiceOrder {
    private String rideID = "";
    private String workDate = "";
    private String company = "";
    private String carNo = "";
    private String VehicleType = "";
    private String VehicleName = "";
    /**
     * Stored exactly as given; only getTime trims it, so the value passed to setTime and the value
     * read back can differ.
     */
    private String Time = "";
    private String HotelRegion = "";
    private String ExcName = "";
    private String PaxNo = "";
    private String ServiceType = "";
    private String Notes = "";
    private String Meeting = "";
    private String Driver = "";
    private String Guide = "";
    /**
     * Written by setEndRegion and read back only through getRideRegion; there is no getter named
     * after this field.
     */
    private String EndRegion = "";
    /**
     * Starts at 0, which is what getRideTypeId returns when setRideTypeId was never called.
     */
    private int RideTypeId  = 0;
    private String shuttletype = "";

    public String getRideID() {
        return rideID;
    }

    public void setRideID(String rideID) {
        this.rideID = rideID;
    }

    /**
     * Returns the stored date string as is, with no parsing or formatting applied.
     */
    public String getWorkDate() {
        try {
            return workDate;

        } catch (Exception e) {
            return workDate;
        }

    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    /**
     * Drops the last three characters, so "08:30:00" becomes "08:30" and a three-character value
     * becomes an empty string. A shorter value makes substring throw
     * StringIndexOutOfBoundsException, and a null makes it throw NullPointerException. Both are
     * caught, and the stored value, possibly null, is returned unchanged.
     */
    public String getTime() {
        try {
            return Time.substring(0, Time.length() - 3);

        } catch (Exception e) {
            return Time;
        }
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getHotelRegion() {
        return HotelRegion;
    }

    public void setHotelRegion(String hotelRegion) {
        HotelRegion = hotelRegion;
    }

    public String getExcName() {
        return ExcName;
    }

    public void setExcName(String excName) {
        ExcName = excName;
    }

    public String getPaxNo() {
        return PaxNo;
    }

    /**
     * Returns whatever setEndRegion stored, since ServiceOrder keeps no separate ride-region
     * field.
     */
    public String getRideRegion() {
        return EndRegion;
    }


    public void setPaxNo(String paxNo) {
        PaxNo = paxNo;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getMeeting() {
        return Meeting;
    }

    public void setMeeting(String meeting) {
        Meeting = meeting;
    }

    public String getDriver() {
        return Driver;
    }

    public void setDriver(String driver) {
        Driver = driver;
    }

    public String getGuide() {
        return Guide;
    }

    public void setGuide(String guide) {
        Guide = guide;
    }

    public void setEndRegion(String EndRegion) {
        this.EndRegion = EndRegion;
    }
    public String getVehicleName() {
        return VehicleName;
    }

    public void setVehicleName(String vehicleName) {
        VehicleName = vehicleName;
    }

    public int getRideTypeId() {
        return RideTypeId;
    }

    public void setRideTypeId(int rideTypeId) {
        RideTypeId = rideTypeId;
    }

    public String getshuttletype(){
        return shuttletype;
    }

    public void setshuttletype(String shuttletype){this.shuttletype=shuttletype;}



}
