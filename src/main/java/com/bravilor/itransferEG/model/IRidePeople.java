package com.bravilor.itransferEG.model;

import java.io.Serializable;

/**
 * A passenger within a ride, with both getters and setters, so rides can fill or edit people field
 * by field.
 */
public interface IRidePeople extends Serializable{


	/**
	 * Get person hotel id. 
	 * 
	 * @return int 
	 */	
	public int getHotelId();
	
	/**
	 * Get people name
	 * 
	 * @return String 
	 */
	public String getPeople();

	/**
	 * Get people Passport or national id
	 * 
	 * @return String
	 */
	public String getPassport();

	/**
	 * Set people passport or national id
	 * 
	 * @param string
	 */
	public void setPassport(String string);

	/**
	 * Passport series, kept apart from the passport number set by setPassport.
	 */
	public String getPassportSeriya();

	public void setPassportSeriya(String passportSeriya);

	/**
	 * Get flight number
	 * 
	 * @return String
	 */
	public String getFlightNumber();

	/**
	 * Get departure date and time
	 * 
	 * @return String
	 */
	public String getDepartureDatetime();

	/**
	 * Get arrival date and time
	 * 
	 * @return String
	 */
	public String getArrivalDatetime();

	/**
	 * Get flight departure id
	 * 
	 * @return int
	 */
	public int getFlightDepartureId();

	/**
	 * Get hotel name
	 * 
	 * @return String
	 */
	public String getHotel();

	/**
	 * Get ride id
	 * 
	 * @return long
	 */
	public long getRideId();

	/**
	 * The ride id is a long here, while the other ids in this interface are ints.
	 */
	public void setRideId(long rideId);

	/**
	 * get ride start time
	 * 
	 * @return string
	 */
	public String getStartTime();

	/** get transferTypeId
	 *
	 * return int
	 * */
	public int getTransferTypeId();

	/**
	 * get transfer type
	 *
	 * return string
	 * */
	public String getTransferType();

	/**
	 * Get transferId
	 *
	 * @return int
	 */
	public int getTransferId();

	/**
	 * Get people region id
	 * 
	 */
	public int getRegionId();

	/**
	 * Get people Id
	 * 
	 * @return int
	 */
	public int getPeopleId();

	/**
	 * Get order Id
	 * 
	 * @return int
	 */
	public int getOrderId();

	/**
	 * Service note for the passenger, written by setServiceNote.
	 */
	public String getServiceNote();

	public void setFlightNumber(String flightNumber);

	public void setDepartureDatetime(String departureDatetime);

	public void setArrivalDatetime(String arrivalDatetime);

	/**
	 * Sets the id returned by getFlightDepartureId.
	 */
	public void setFlightDepartureId(int i);

	public void setHotel(String hotel);

	public void setStartTime(String startTime);

	public void setTransferTypeId(int transferTypeId);

	public void setTransferType(String transferType);

	public void setTransferId(int transferId);

	public void setRegionId(int regionId);

	public void setPeopleId(int peopleId);

	public void setOrderId(int orderId);

	public void setPeople(String people);

	public void setServiceNote(String serviceNote);

	public void setHotelId(int hotelId);

	/**
	 * get people birthday
	 *
	 * @return String
	 */
	public String getBirthday();

	public void setBirthday(String birthday);

	/**
	 * get hotel sort order
	 * 
	 * @return int
	 */
	public int getHotelSortOrder();

	public void setHotelSortOrder(int hotelSortOrder);

	public String getRegion();

	public void setRegion(String region);

	/**
	 * Time string shown as arrival or departure info; an implementation may return its start time
	 * here.
	 */
	public String getArrDepInfoTime();

}
