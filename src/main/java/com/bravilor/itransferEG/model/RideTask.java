/*
 * Describes one ride parsed from the service replies: its type, times, places, flight, passenger
 * count and crew. Only getters exist apart from setVehicleEndTime, so every other value is fixed
 * after parsing.
 */
package com.bravilor.itransferEG.model;

import com.bravilor.itransferEG.helpers.HelpersFunctions;

import java.io.Serializable;

/**
 * One ride of the guide, read by XStream from the task list (element task) and from the guide
 * report (element ride). Field names are the element names.
 */
public class RideTask implements Serializable {
    /**
     * A fixed version id lets Java serialization read back instances written before compatible
     * field changes; changing it makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = 7203312158263401977L;

    /**
     * Nothing assigns these fields apart from parsing, so with no matching element an int field
     * stays 0 and a String field stays null.
     */
    private int rideId;
    private int rideTypeId;
    private String rideType;
    private String transferType;
    private String shuttleType;
    private String shuttleMainRide;
    private String shuttleBackRide;
    /**
     * dd-MM-yyyy HH:mm:ss
     */
    private String workDate;
    private String meetingPointTime;
    private String meetingPointNote;
    private String startTime;
    private String endTime;
    private String startLocation;
    private String startLocationName;
    private String endLocation;
    private String endLocationName;
    private String flightNumber;
    private String arrivalAirport;
    private String departureAirport;
    private int pax;
    private String region;
    private String note;
    /**
     * Guide, second guide and driver each come as id, name, phone and short number, read
     * independently, so one may be filled while another is empty.
     */
    private int guideId;
    private String guide;
    private String guidePhone;
    private int guideShortNumber;
    private int secondGuideId;
    private String secondGuide;
    private String secondGuidePhone;
    private int secondGuideShortNumber;
    private int driverId;
    private String driver;
    private String driverPhone;
    private int driverShortNumber;
    private int serviceId;
    private String vehicleEndTime;

    public int getRideId() {
        return rideId;
    }

    /**
     * The key of the ride in BookOfEli.RidesGuideReports.
     */
    public String getRideIdStr() {
        // String.valueOf gives the decimal form, so rideId 1234 yields "1234"; storing and looking
        // up reports must use this same key.
        return String.valueOf(rideId);
    }

    public int getRideTypeId() {
        return rideTypeId;
    }

    public String getRideType() {
        return rideType;
    }

    public String getTransferType() {
        return transferType;
    }

    public String getShuttleType() {
        return shuttleType;
    }

    public String getShuttleMainRide() {
        return shuttleMainRide;
    }

    public String getShuttleBackRide() {
        return shuttleBackRide;
    }

    public String getWorkDate() {
        return workDate;
    }

    /**
     * The work date without its time, as dd-MM-yyyy.
     */
    public String getWorkDateOnly() {
        // The conversion is left to HelpersFunctions, so the result is only as good as workDate's
        // match with the dd-MM-yyyy HH:mm:ss form noted on the field.
        return HelpersFunctions.datetimeStringToDateString(workDate);
    }

    public String getMeetingPointTime() {
        return meetingPointTime;
    }

    public String getMeetingPointNote() {
        return meetingPointNote;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getStartLocationName() {
        return startLocationName;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getEndLocationName() {
        return endLocationName;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getArrivalAirport() {
        return arrivalAirport;
    }

    public String getDepartureAirport() {
        return departureAirport;
    }

    public int getPax() {
        return pax;
    }

    public String getRegion() {
        return region;
    }

    public String getNote() {
        return note;
    }

    public int getGuideId() {
        return guideId;
    }

    public String getGuide() {
        return guide;
    }

    public String getGuidePhone() {
        return guidePhone;
    }

    public int getGuideShortNumber() {
        return guideShortNumber;
    }

    public int getSecondGuideId() {
        return secondGuideId;
    }

    public String getSecondGuide() {
        return secondGuide;
    }

    public String getSecondGuidePhone() {
        return secondGuidePhone;
    }

    public int getSecondGuideShortNumber() {
        return secondGuideShortNumber;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriver() {
        return driver;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public int getDriverShortNumber() {
        return driverShortNumber;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getVehicleEndTime() {
        return vehicleEndTime;
    }

    /**
     * This is the only setter, so vehicleEndTime is the one value that can be filled in or
     * replaced after parsing.
     */
    public void setVehicleEndTime(String vehicleEndTime) {
        this.vehicleEndTime = vehicleEndTime;
    }
}
