package com.bravilor.itransferEG.model;

import java.io.Serializable;

/**
 * A passenger as seen by lists and rides. Implementations may map these onto differently named
 * fields; for example, getPersonId may return an order id.
 */
public interface IPerson extends Serializable {

	/**
	 * Get name
	 * 
	 * @return String
	 */
	public String getName();

	/**
	 * Get passport or national id
	 * 
	 * @return String
	 */
	public String getPassport();

	/**
	 * Get person hotel id
	 * 
	 * @return int
	 */
	public int getPersonHotelId();

	/**
	 * Get person hotel
	 * 
	 * @return String
	 */
	public String getPersonHotel();

	/**
	 * Get order id
	 * 
	 * @return int
	 */
	public int getPersonId();

	/**
	 * Get flight number
	 * 
	 * @return String
	 */
	public String getPersonFlightNumber();

	/**
	 * Flight date and time as a string; the format is set by the implementation.
	 */
	public String getFlightDateTime();

	/**
	 * Get people voucher id.
	 * 
	 * @return int
	 */
	public int getPersonVoucherId();

	/**
	 * get pickup time
	 * 
	 * @return string
	 */
	public String getPickupTime();

	/**
	 * Check, if person is assigned to a ride.
	 * 
	 * @return int
	 * */
	public int getIsAssigned();

	/* Get person region */
	public String getPersonRegion();

	/**
	 * The numeric id paired with getPersonRegion.
	 */
	public int getPersonRegionId();

	/**
	 * get main ride id
	 * 
	 * @return long
	 */
	public long getMainRideID();

	/**
	 * mark the person as ticked
	 * 
	 * @param b
	 */
	public void setcheck(boolean b);

	/**
	 * return true if the person is ticked
	 * 
	 * @return boolean
	 */
	public boolean check();

	/**
	 * mark the person as unticked
	 * 
	 * @param b
	 */
	public void setuncheck(boolean b);

	/**
	 * return true if the person is unticked
	 * 
	 * @return boolean
	 */
	public boolean uncheck();

	/**
	 * Write counterpart of getIsAssigned; the assignment state is an int, not a boolean.
	 */
	public void setIsAssigned(int isAssigned);

	/**
	 * Get transfer Id before Assign to ride
	 *
	 * @return int
	 */
	public int getTransferIdForisAssignToRide();

	/**
	 * Free-text note attached to the person.
	 */
	public String getNote();

	public String getWorkingGuide();

	/**
	 * Seller guide name and phone, both returned as strings.
	 */
	public String getSellerGuide();

	public String getSellerGuidePhone();

}
