/*
 * Models one passenger of an arrival transfer, built by TezMapper from the person elements of a
 * guide report when the ride type is arrival, with fields filled by name. The IRidePeople and
 * IPerson methods return its own fields under the interfaces' names. For example, the voucher id
 * comes from peopleId and the person id from orderId. The time getters, and the interface methods
 * built on them, cut the last three characters off the stored strings.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

public class ArrivalTransferPeopleModel implements Serializable, IRidePeople, IPerson ,Comparable {
    /**
     * A fixed value keeps Java serialization accepting stored or passed instances while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 7948368806765852333L;
    private String departureDatetime;
    private int hotelStayId;
    private String serviceNote;
    private String hotel;
    private int hotelId;
    private int hotelSortOrder;
    private String people;
    private String arrivalDatetime;
    private String departureAirport;
    /**
     * Backing field for both the getIsAssigned/setIsAssigned pair and the
     * getIsAssignToRide/setIsAssignToRide pair, so each pair sees the other's writes.
     */
    private int isAssignToRide;
    private String arrivalAirport;
    private String infoTime;
    private String transferType;
    private String startTime;
    private String flightNumber;
    private int transferTypeId;
    private String passportSeriya;
    private String workingGuide;
    private String passport;
    private int peopleId;
    private String region;
    private int transferId;
    private int regionId;
    private int orderId;
    private long rideId;
    private int flightDepartureId;
    private String vehicleInfo;
    private String otherFlightDate;
    private String birthday;

    public String getOtherFlightDate() {
        return otherFlightDate;
    }

    public void setOtherFlightDate(String otherFlightDate) {
        this.otherFlightDate = otherFlightDate;
    }

    public void setWorkingGuide(String workingGuide) {
        this.workingGuide = workingGuide;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public int getHotelStayId() {
        return hotelStayId;
    }

    public void setHotelStayId(int hotelStayId) {
        this.hotelStayId = hotelStayId;
    }

    public String getPassportSeriya() {
        return passportSeriya;
    }

    public void setPassportSeriya(String passportSeriya) {
        this.passportSeriya = passportSeriya;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }


    public String getFlightNumber() {
        return flightNumber;
    }

    /**
     * Drops the last three characters, so 14:30:00 becomes 14:30. A null value throws inside the
     * try and null is returned. A string shorter than three characters makes substring throw and
     * comes back unchanged.
     */
    public String getDepartureDatetime() {
        try {
            return departureDatetime.substring(0, departureDatetime.length() - 3);
        } catch (Exception e) {
            return departureDatetime;
        }
    }

    /**
     * Trimmed the same way as getDepartureDatetime; getFlightDateTime returns this trimmed value.
     */
    public String getArrivalDatetime() {
        try {
            return arrivalDatetime.substring(0, arrivalDatetime.length() - 3);
        } catch (Exception e) {
            return arrivalDatetime;
        }
    }

    public int getFlightDepartureId() {
        return flightDepartureId;
    }

    public String getArrivalAirport() {
        return arrivalAirport;
    }

    public String getHotel() {
        return hotel;
    }

    public long getRideId() {
        return rideId;
    }

    /**
     * Trimmed like the datetime getters; getPickupTime returns this value.
     */
    public String getStartTime() {
        try {
            return startTime.substring(0, startTime.length() - 3);
        } catch (Exception e) {
            return startTime;
        }
    }

    public int getTransferTypeId() {
        return transferTypeId;
    }

    public String getTransferType() {
        return transferType;
    }

    public int getTransferId() {
        return transferId;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getPeopleId() {
        return peopleId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getPeople() {
        return people;
    }

    public String getServiceNote() {
        return serviceNote;
    }

    public int getHotelId() {
        return hotelId;
    }

    /**
     * Trimmed like the other time getters and exposed through getArrDepInfoTime.
     */
    public String getInfoTime() {
        try {
            return infoTime.substring(0, infoTime.length() - 3);
        } catch (Exception e) {
            return infoTime;
        }
    }


    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setDepartureDatetime(String departureDatetime) {
        this.departureDatetime = departureDatetime;
    }

    public void setArrivalDatetime(String arrivalDatetime) {
        this.arrivalDatetime = arrivalDatetime;
    }

    public void setFlightDepartureId(int flightDepartureId) {
        this.flightDepartureId = flightDepartureId;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setRideId(long rideId) {
        this.rideId = rideId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public void setTransferTypeId(int transferTypeId) {
        this.transferTypeId = transferTypeId;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setPeopleId(int peopleId) {
        this.peopleId = peopleId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public void setServiceNote(String serviceNote) {
        this.serviceNote = serviceNote;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    @Override
    public int getHotelSortOrder() {
        return hotelSortOrder;
    }

    @Override
    public void setHotelSortOrder(int hotelSortOrder) {
        this.hotelSortOrder = hotelSortOrder;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    public String getDepartureAirport() {
        return departureAirport;
    }

    public void setDepartureAirport(String departureAirport) {
        this.departureAirport = departureAirport;
    }

    /**
     * The interface name is the raw people string.
     */
    @Override
    public String getName() {
        return getPeople();
    }

    @Override
    public String getPassport() {
        return passport;
    }


    @Override
    public int getPersonHotelId() {
        return getHotelId();
    }

    @Override
    public String getPersonHotel() {
        return getHotel();
    }

    /**
     * The interface person id is orderId, not peopleId; peopleId is returned as the voucher id by
     * getPersonVoucherId.
     */
    @Override
    public int getPersonId() {
        return getOrderId();
    }

    @Override
    public String getPersonFlightNumber() {
        return getFlightNumber();
    }

    @Override
    public int getPersonVoucherId() {
        return getPeopleId();
    }

    @Override
    public String getPickupTime() {
        return getStartTime();
    }

    @Override
    public String getArrDepInfoTime() {
        return getInfoTime();
    }

    @Override
    public String getPersonRegion() {
        return getRegion();
    }

    @Override
    public int getPersonRegionId() {
        return getRegionId();
    }

    @Override
    public int getIsAssigned() {
        return isAssignToRide;
    }

    @Override
    public void setcheck(boolean state) {

    }

    @Override
    public void setuncheck(boolean state) {

    }

    @Override
    public void setIsAssigned(int isAssigned) {
        this.isAssignToRide = isAssigned;
    }

    @Override
    public boolean check() {
        return false;
    }

    @Override
    public boolean uncheck() {
        return false;
    }

    @Override
    public String getSellerGuide() {
        return "-1";
    }

    @Override
    public String getSellerGuidePhone() {
        return "-1";
    }

    /**
     * The flight time for an arrival is the trimmed arrival datetime.
     */
    @Override
    public String getFlightDateTime() {
        return getArrivalDatetime();
    }

    @Override
    public long getMainRideID() {
        return getRideId();
    }

    public int getIsAssignToRide() {
        return isAssignToRide;
    }

    public void setIsAssignToRide(int isAssignToRide) {
        this.isAssignToRide = isAssignToRide;
    }

    /**
     * The transfer id paired with the assignment flag is this passenger's transferId.
     */
    @Override
    public int getTransferIdForisAssignToRide() {
        return getTransferId();
    }

    @Override
    public String getNote() {
        return getServiceNote();
    }

    @Override
    public String getWorkingGuide() {
        return workingGuide;
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
