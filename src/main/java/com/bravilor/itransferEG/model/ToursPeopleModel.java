/*
 * Holds one tourist's excursion booking as a serializable bean and exposes it through the IPerson
 * methods marked with @Override, which map onto its own fields. For example, getName reads
 * tourist, getPersonId and getTransferIdForisAssignToRide read toursId, getPersonVoucherId reads
 * peopleId, and getMainRideID reads rideId. Two time getters trim the stored text by three
 * characters before returning it, and getPickupTimeForDvd appends ":00" to the trimmed start time.
 * The interface's flight methods have no backing field here and return empty strings. compareTo
 * ranks every pair as equal.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

public class ToursPeopleModel implements Serializable, IPerson, Comparable {

    /**
     * Fixed so that Java serialization accepts streams written by builds carrying the same value;
     * changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2196873054870594446L;
    /**
     * Id
     **/
    private int toursId;
    private String infoTime;

    private String sellerGuide;
    private String sellerGuidePhone;
    /**
     * Numeric value held apart from the String guideShortNumber; each has its own accessors, and
     * nothing here keeps the two in step.
     */
    private int sellerGuideShortNumber;

    /**
     * Tur id
     **/
    private int tourId;
    private String orderNote;
    /**
     * RideId
     **/
    private long rideId;

    /**
     * toursId serves as both the IPerson person id and the value of
     * getTransferIdForisAssignToRide, so setting it changes what both report.
     */
    public void setToursId(int toursId) {
        this.toursId = toursId;
    }

    /**
     * orderId
     **/
    private int orderId;
    private String tourist;
    private String hotel;
    private int hotelId;
    private String tour;
    private String time;
    private String roomNumber;
    private String bilet;
    private String checkIn;
    private String checkOut;
    private String nationality;
    private int nationalityId;

    /**
     * The check and uncheck flags are independent and both start false; setcheck and setuncheck
     * write them separately, so nothing stops both from being true at once.
     */
    private boolean check = false;
    private boolean uncheck = false;

    /**
     * One of the three fields that toString prints.
     */
    private String workingGuide;


    @Override
    public String getWorkingGuide() {
        return workingGuide;
    }

    public void setWorkingGuide(String workingGuide) {
        this.workingGuide = workingGuide;
    }


    public String getnTicket() {
        return nTicket;
    }

    public void setnTicket(String nTicket) {
        this.nTicket = nTicket;
    }

    public String getnPostpay() {
        return nPostpay;
    }

    public void setnPostpay(String nPostpay) {
        this.nPostpay = nPostpay;
    }

    private String nTicket;

    public String getnSalesSource() {
        return nSalesSource;
    }

    public void setnSalesSource(String nSalesSource) {
        this.nSalesSource = nSalesSource;
    }

    private String nPostpay;
    private String nSalesSource;



    /**get methods*/

    public int getTourId() {
        return tourId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getTour() {
        return tour;

    }

    public long getRideId() {
        return rideId;
    }

    public int getToursId() {
        return toursId;
    }

    // cuts off the last three characters; the raw value is returned when that fails
    public String getDepartureDatetime() {
        try {
            // For "09:30:00" this yields "09:30". A null field throws NullPointerException inside
            // the try, and null is returned. A value shorter than three characters gives a
            // negative end index and comes back unchanged, and exactly three characters give the
            // empty string.
            return departureDatetime.substring(0, departureDatetime.length() - 3);
        } catch (Exception e) {
            return departureDatetime;
        }
    }

    public String getHotel() {
        return hotel;
    }

    public String getBilet() {
        return bilet;
    }

    @Override
    public String getNote() {
        return note;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public String getTourist() {
        return tourist;
    }

    // cuts off the last three characters; the raw value is returned when that fails
    public String getStartTime() {
        try {
            // getPickupTime and getPickupTimeForDvd both read the start time through this method,
            // so changing the cut here changes both of their results.
            return startTime.substring(0, startTime.length() - 3);
        } catch (Exception e) {
            return startTime;
        }
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public int getAdultNumber() {
        return adultNumber;
    }

    public int getChildNumber() {
        return childNumber;
    }

    public int getInfantNumber() {
        return infantNumber;
    }

    /**
     * Held as a double, unlike the int counts, and set on its own; nothing here adds up
     * adultNumber, childNumber and infantNumber to produce it.
     */
    public double getAllPeople() {
        return allPeople;
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getToursStatus() {
        return toursStatus;
    }

    @Override
    public String getSellerGuide() {
        return sellerGuide;
    }

    @Override
    public String getSellerGuidePhone() {
        return sellerGuidePhone;
    }

    @Override
    public void setcheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean check() {
        return check;
    }

    @Override
    public void setuncheck(boolean uncheck) {
        this.uncheck = uncheck;
    }

    @Override
    public boolean uncheck() {
        return uncheck;
    }

    public int getSellerGuideShortNumber() {
        return sellerGuideShortNumber;
    }

    public void setSellerGuideShortNumber(int sellerGuideShortNumber) {
        this.sellerGuideShortNumber = sellerGuideShortNumber;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Lists only the seller guide, its phone and the working guide; ids, the tourist, hotel
        // and times are left out of the text.
        return "ToursPeopleModel{" +
                "sellerGuide='" + sellerGuide + '\'' +
                ", sellerGuidePhone='" + sellerGuidePhone + '\'' +
                ", workingGuide='" + workingGuide + '\'' +
                '}';
    }

    public String getNewTime() {
        return newTime;
    }

    /**
     * set metods
     */

    public void setTourId(int tourId) {
        this.tourId = tourId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setTour(String tour) {
        this.tour = tour;
    }

    public void setRideId(long rideId) {
        this.rideId = rideId;
    }

    /**
     * Stored in full; only the getter drops the last three characters, so the setter and getter do
     * not round-trip.
     */
    private String departureDatetime;

    /**
     * Source of getPersonVoucherId, kept separate from toursId, which is the person id.
     */
    private int peopleId;

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public void setDepartureDatetime(String departureDatetime) {
        this.departureDatetime = departureDatetime;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setBilet(String bilet) {
        this.bilet = bilet;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setTourist(String tourist) {
        this.tourist = tourist;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setAdultNumber(int adultNumber) {
        this.adultNumber = adultNumber;
    }

    public void setChildNumber(int childNumber) {
        this.childNumber = childNumber;
    }

    public void setInfantNumber(int infantNumber) {
        this.infantNumber = infantNumber;
    }

    public void setAllPeople(double allPeople) {
        this.allPeople = allPeople;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setToursStatus(String toursStatus) {
        this.toursStatus = toursStatus;
    }

    public void setSellerGuide(String sellerGuide) {
        this.sellerGuide = sellerGuide;
    }

    public void setSellerGuidePhone(String sellerGuidePhone) {
        this.sellerGuidePhone = sellerGuidePhone;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    private String note;

    /**
     * Raw start time; every reader here goes through getStartTime, which drops the last three
     * characters.
     */
    private String startTime;
    private String newTime;

    /**
     * Yetişkin sayısı
     **/
    private int adultNumber;
    /**
     * Çocuk sayısı
     **/
    private int childNumber;
    private int bChildNumber;
    private int sChildNumber;
    private int bigChildAge;
    private int smallChildAge;
    /**
     * INFANT Bebekler
     **/
    private int infantNumber;
    private int infAge;
    private double allPeople;
    private String toursStatus;


    /**
     * rehber kısaltması
     */
    private String guideShortNumber;
    private String birthday;
    private String passportSerial;

    public String getGuideShortNumber() {
        return guideShortNumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPassportSerial() {
        return passportSerial;
    }

    public void setGuideShortNumber(String guideShortNumber) {
        this.guideShortNumber = guideShortNumber;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPassportSerial(String passportSerial) {
        this.passportSerial = passportSerial;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    private String passport;

    public int getNationalityId() {
        return nationalityId;
    }

    public String getNationality() {
        return nationality;
    }


    public void setNationalityId(int nationalityId) {
        this.nationalityId = nationalityId;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    private String passportExpiry;

    public String getPassportExpiry() {
        return passportExpiry;
    }

    public void setPassportExpiry(String passportExpiry) {
        this.passportExpiry = passportExpiry;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    private String religion;

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    private String fatherName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    private String address;
    private int regionId;
    private String region;

    public int getGendeId() {
        return gendeId;
    }

    public void setGendeId(int gendeId) {
        this.gendeId = gendeId;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    private int gendeId;
    private String genderName;

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public int getExecuterId() {
        return executerId;
    }

    public void setExecuterId(int executerId) {
        this.executerId = executerId;
    }

    public String getExecuterName() {
        return executerName;
    }

    public void setExecuterName(String executerName) {
        this.executerName = executerName;
    }



    public int getHotelStayId() {
        return hotelStayId;
    }

    public void setHotelStayId(int hotelStayId) {
        this.hotelStayId = hotelStayId;
    }

    private int executerId;
    private String executerName;
    private int hotelStayId;


    /**
     * Backs two accessor pairs, getIsAssigned/setIsAssigned for the interface and
     * getIsAssignToRide/setIsAssignToRide, so either setter changes what both getters return.
     */
    private int isAssignToRide;

    @Override
    public String getFlightDateTime() {
        // No flight data is kept in this record, so the interface receives an empty string rather
        // than null.
        return "";
    }

    @Override
    public String getName() {
        // The tourist text serves as the person's name.
        return getTourist();
    }

    @Override
    public String getPassport() {
        return passport;
    }

    @Override
    public int getPersonHotelId() {
        // Delegates to the plain getters so the interface view and the bean view always agree.
        return getHotelId();
    }

    @Override
    public String getPersonHotel() {
        return getHotel();
    }

    @Override
    public int getPersonId() {
        return getToursId();
    }

    @Override
    public int getPersonVoucherId() {


        // The voucher id comes from peopleId, not from toursId.
        return getPeopleId();
    }

    @Override
    public String getPickupTime() {
        return getStartTime();
    }

    public String getPickupTimeForDvd() {
        // Puts seconds back on the trimmed start time: a stored "09:30:00" reads as "09:30" and
        // returns as "09:30:00". A null startTime yields the text "null:00", because string
        // concatenation renders null that way. A value under three characters gets ":00" appended
        // to it unchanged.
        return getStartTime() + ":00";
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
    public String getPersonFlightNumber() {
        // Empty for the same reason as getFlightDateTime.
        return "";
    }

    @Override
    public int getIsAssigned() {
        // Reads the same field as getIsAssignToRide.
        return isAssignToRide;
    }

    @Override
    public void setIsAssigned(int isAssignToRide) {
        this.isAssignToRide = isAssignToRide;
    }

    public int getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(int peopleId) {
        this.peopleId = peopleId;
    }

    @Override
    public long getMainRideID() {
        // Returns rideId at its full long width.
        return getRideId();
    }

    public int getIsAssignToRide() {
        return isAssignToRide;
    }

    public void setIsAssignToRide(int isAssignToRide) {
        this.isAssignToRide = isAssignToRide;
    }

    @Override
    public int getTransferIdForisAssignToRide() {
        // Same id as getPersonId, both read from toursId.
        return getToursId();
    }

    @Override
    public int compareTo(Object o) {
        // Every argument, including null and objects of other types, yields 0, so all records rank
        // equal and a stable sort such as Collections.sort keeps the input order.
        return 0;
    }
}
