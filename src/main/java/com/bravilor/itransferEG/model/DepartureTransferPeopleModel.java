/*
 * Holds one person's departure transfer record for a ride: name, passport, flight, hotel, region,
 * transfer and assignment data, each kept exactly as set through plain setters. IRidePeople
 * getters read the fields directly, while IPerson getters reach the same fields through aliases,
 * so getName gives the people string, getPersonId the order id and getPersonVoucherId the people
 * id. Start, departure, arrival and info times are stored raw and trimmed of their last three
 * characters on every read. Assignment state lives in one int shared by the setIsAssigned and
 * setIsAssignToRide pairs.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

public class DepartureTransferPeopleModel implements Serializable, IRidePeople,
		IPerson, Comparable {
	/** Serializable Identifier */
	private static final long serialVersionUID = -2277008250245611621L;

	/**
	 * Strings hold values exactly as set; no setter parses or checks them, and an unset field
	 * reads as null.
	 */
	private String people, serviceNote, passport, flightNumber,
			departureDatetime, arrivalDatetime, departureAirport, hotel,
			transferType, startTime, region, birthday, otherFlightDate,
			workingGuide, vehicleInfo, passportSeriya, infoTime;
	/**
	 * Ids and flags default to 0 until set; no code here checks them for range.
	 */
	private int peopleId, isAssignToRide, orderId, transferId, transferTypeId,
			regionId, hotelSortOrder, hotelId, flightDepartureId, hotelStayId;
	/**
	 * Read by both getRideId and getMainRideID, so one setRideId call changes both.
	 */
	private long rideId;

	public String getOtherFlightDate() {
		return otherFlightDate;
	}

	public void setOtherFlightDate(String otherFlightDate) {
		this.otherFlightDate = otherFlightDate;
	}

	/**
	 * Read only by getArrDepInfoTime, which trims it like the other time getters.
	 */
	public void setInfoTime(String time){
		infoTime = time;
	}

	/**
	 * Only writer of workingGuide; getWorkingGuide returns it untouched.
	 */
	public void setWorkingGuide(String wg){
		workingGuide=wg;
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

	@Override
	public String getPassportSeriya() {
		return passportSeriya;
	}

	@Override
	public void setPassportSeriya(String passportSeriya) {
		this.passportSeriya = passportSeriya;
	}

	@Override
	public void setPassport(String passport) {
		this.passport = passport;

	}

	@Override
	public String getFlightNumber() {
		return flightNumber;
	}

	@Override
	public String getDepartureDatetime() {
		// Drops the last three characters, so "08:30:00" reads as "08:30". A null field throws
		// NullPointerException and a value under three characters gives a negative end index; both
		// are caught and the raw value comes back, while exactly three characters yield an empty
		// string.
		try {
			return departureDatetime.substring(0, departureDatetime.length() - 3);
		} catch (Exception ex) {
			return departureDatetime;
		}
	}

	@Override
	public String getArrivalDatetime() {
		try{
			// Same trimming and fallbacks as getDepartureDatetime, applied to the arrival value.
			return arrivalDatetime.substring(0, arrivalDatetime.length() - 3);
		} catch (Exception ex){
			return arrivalDatetime;
		}
	}

	@Override
	public int getFlightDepartureId() {
		return flightDepartureId;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	@Override
	public String getHotel() {
		return hotel;
	}

	@Override
	public long getRideId() {
		return rideId;
	}

	/*
	Оставляем только часы и минуты.
	 */
	@Override
	public String getStartTime() {
		// IPerson callers get this trimmed value too, through getPickupTime.
		try {
			return startTime.substring(0, startTime.length() - 3);
		}catch (Exception ex){
			return startTime;
		}
	}

	@Override
	public int getTransferTypeId() {
		return transferTypeId;
	}

	@Override
	public String getTransferType() {
		return transferType;
	}

	@Override
	public int getTransferId() {
		return transferId;
	}

	@Override
	public int getRegionId() {
		return regionId;
	}

	@Override
	public int getPeopleId() {
		return peopleId;
	}

	@Override
	public int getOrderId() {
		return orderId;
	}

	@Override
	public String getPeople() {
		return people;
	}

	@Override
	public void setIsAssigned(int isAssigned) {
		// Writes the same field as setIsAssignToRide, so either setter changes what getIsAssigned
		// and getIsAssignToRide return.
		this.isAssignToRide = isAssigned;
	}

	@Override
	public String getServiceNote() {
		return serviceNote;
	}

	@Override
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	@Override
	public void setDepartureDatetime(String departureDatetime) {
		// Stored untrimmed; trimming repeats on each read, so feeding a getter's result back in
		// here would cut three more characters.
		this.departureDatetime = departureDatetime;
	}

	@Override
	public void setArrivalDatetime(String arrivalDatetime) {
		this.arrivalDatetime = arrivalDatetime;
	}

	@Override
	public void setFlightDepartureId(int flightDepartureId) {
		this.flightDepartureId = flightDepartureId;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	@Override
	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	@Override
	public void setRideId(long rideId) {
		this.rideId = rideId;
	}

	@Override
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Override
	public void setTransferTypeId(int transferTypeId) {
		this.transferTypeId = transferTypeId;
	}

	@Override
	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	@Override
	public void setTransferId(int transferId) {
		this.transferId = transferId;
	}

	@Override
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	@Override
	public void setPeopleId(int peopleId) {
		this.peopleId = peopleId;
	}

	@Override
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	@Override
	public void setPeople(String people) {
		this.people = people;
	}

	@Override
	public void setServiceNote(String serviceNote) {
		this.serviceNote = serviceNote;
	}

	@Override
	public int getHotelId() {
		return hotelId;
	}

	@Override
	public void setHotelId(int hotelId) {
		this.hotelId = hotelId;
	}

	@Override
	public String getBirthday() {
		return birthday;
	}

	@Override
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	@Override
	public int getHotelSortOrder() {
		return hotelSortOrder;
	}

	@Override
	public void setHotelSortOrder(int hotelSortOrder) {
		this.hotelSortOrder = hotelSortOrder;
	}

	@Override
	public String getRegion() {
		return region;
	}

	@Override
	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	public String getName() {
		// getName and getPeople return the same people string.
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
	 * Returns the order id, not the people id; the people id is what getPersonVoucherId returns.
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
		// The voucher id is the people id.
		return getPeopleId();
	}

	@Override
	public String getPickupTime() {
		return getStartTime();
	}

	/**
	 * The info time with its last three characters dropped, as getStartTime gives the start time.
	 */
	@Override
	public String getArrDepInfoTime() {
		try {
			return infoTime.substring(0, infoTime.length() - 3);
		}catch (Exception ex){
			return infoTime;
		}
	}

	@Override
	public int getIsAssigned() {
		return isAssignToRide;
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
	public String getFlightDateTime() {
		// IPerson's flight time is the trimmed departure value, not the arrival value.
		return getDepartureDatetime();
	}

	@Override
	public long getMainRideID() {
		return getRideId();
	}

	public int getIsAssignToRide() {
		return isAssignToRide;
	}

	public void setIsAssignToRide(int add) {
		this.isAssignToRide = add;
	}

	@Override
	public int getTransferIdForisAssignToRide() {
		// Returns transferId as last set through setTransferId.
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
	public void setcheck(boolean check) {

	}

	@Override
	public boolean check() {
		return false;
	}

	@Override
	public void setuncheck(boolean uncheck) {

	}

	@Override
	public boolean uncheck() {
		return false;
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	@Override
	public String getSellerGuide() {
		return "-1";
	}

	@Override
	public String getSellerGuidePhone() {
		return "-1";
	}
}
